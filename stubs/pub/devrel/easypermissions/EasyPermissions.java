/*
 * Stand-in for the easypermissions library (the served 3.0.0 takes androidx fragments, the app
 * passes support ones): checks runtime permissions, asks for them from a support Fragment, and
 * hands the answer back to the receivers' @AfterPermissionGranted methods and callbacks.
 */
package pub.devrel.easypermissions;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class EasyPermissions {

	/** A receiver that wants to hear which permissions of a request were granted or denied. */
	public interface PermissionCallbacks {
		void onPermissionsGranted(int requestCode, List<String> perms);

		void onPermissionsDenied(int requestCode, List<String> perms);
	}

	public static boolean hasPermissions(Context context, String... perms) {
		for (String perm : perms) {
			if (ContextCompat.checkSelfPermission(context, perm) != PackageManager.PERMISSION_GRANTED) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Asks the system for the permissions; when it says the user should first be told why, the
	 * rationale is shown in a dialog whose OK button asks.
	 */
	public static void requestPermissions(final Fragment fragment, String rationale,
			final int requestCode, final String... perms) {
		boolean showRationale = false;
		for (String perm : perms) {
			showRationale = showRationale || fragment.shouldShowRequestPermissionRationale(perm);
		}
		if (!showRationale) {
			fragment.requestPermissions(perms, requestCode);
			return;
		}
		new AlertDialog.Builder(fragment.getActivity())
				.setMessage(rationale)
				.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						fragment.requestPermissions(perms, requestCode);
					}
				})
				.setNegativeButton(android.R.string.cancel, null)
				.show();
	}

	/**
	 * Sorts the answer into granted and denied permissions, tells each receiver that implements
	 * PermissionCallbacks, and, when all were granted, runs each receiver's methods annotated
	 * with @AfterPermissionGranted(requestCode).
	 */
	public static void onRequestPermissionsResult(int requestCode, String[] permissions,
			int[] grantResults, Object... receivers) {
		List<String> granted = new ArrayList<String>();
		List<String> denied = new ArrayList<String>();
		for (int i = 0; i < permissions.length; i++) {
			if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
				granted.add(permissions[i]);
			} else {
				denied.add(permissions[i]);
			}
		}
		for (Object receiver : receivers) {
			if (receiver instanceof PermissionCallbacks) {
				if (!granted.isEmpty()) {
					((PermissionCallbacks) receiver).onPermissionsGranted(requestCode, granted);
				}
				if (!denied.isEmpty()) {
					((PermissionCallbacks) receiver).onPermissionsDenied(requestCode, denied);
				}
			}
			if (!granted.isEmpty() && denied.isEmpty()) {
				runAnnotatedMethods(receiver, requestCode);
			}
		}
	}

	/**
	 * Runs the receiver's methods (its class's and its superclasses') marked with the code. A
	 * method that a subclass overrides runs once: invoking either runs the override.
	 */
	private static void runAnnotatedMethods(Object receiver, int requestCode) {
		List<String> run = new ArrayList<String>();
		for (Class<?> c = receiver.getClass(); c != null; c = c.getSuperclass()) {
			for (Method method : c.getDeclaredMethods()) {
				AfterPermissionGranted ann = method.getAnnotation(AfterPermissionGranted.class);
				if (ann == null || ann.value() != requestCode || run.contains(method.getName())) {
					continue;
				}
				run.add(method.getName());
				if (method.getParameterTypes().length > 0) {
					throw new RuntimeException("@AfterPermissionGranted method " + method.getName()
							+ " must take no arguments");
				}
				try {
					method.setAccessible(true);
					method.invoke(receiver);
				} catch (IllegalAccessException e) {
					throw new RuntimeException(e);
				} catch (InvocationTargetException e) {
					throw new RuntimeException(e.getCause());
				}
			}
		}
	}
}
