/*
 * Stand-in for KJFrame's FileUtils: the app's folders on external storage.
 */
package org.kymjs.kjframe.utils;

import android.os.Environment;

import java.io.File;

public class FileUtils {

	/** The folder of that (relative) name under external storage, created if missing. */
	public static File getSaveFolder(String folderName) {
		File folder = new File(Environment.getExternalStorageDirectory(), folderName);
		folder.mkdirs();
		return folder;
	}
}
