package com.lorbemex.upark.app.bean;

/**
 * The newest app version the server offers (data of /app/version).
 */
public class UpdateBean extends Entity {

	private int versionCode;
	private String versionName;
	private String downloadUrl;
	private String updateLog;

	public int getVersionCode() {
		return versionCode;
	}

	public String getVersionName() {
		return versionName;
	}

	public String getDownloadUrl() {
		return downloadUrl;
	}

	public String getUpdateLog() {
		return updateLog;
	}

}
