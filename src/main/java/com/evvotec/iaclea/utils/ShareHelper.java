package com.evvotec.iaclea.utils;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.util.Base64;
import android.util.Log;

import java.security.MessageDigest;

/**
 * Starts the share chooser for a result. The activities hand every result to the current instance,
 * which takes only the result of its own share request.
 */
public class ShareHelper {
	public static final int SHARE_REQUEST_CODE = 0x5A4E;

	private static final ShareHelper currentInstance = new ShareHelper();

	public static ShareHelper getCurrentInstance() {
		return currentInstance;
	}

	/**
	 * Offers subject and body as plain text to any app that can send it.
	 */
	public static void ShareText(Activity activity, String subject, String body) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_SUBJECT, subject);
		intent.putExtra(Intent.EXTRA_TEXT, body);
		activity.startActivityForResult(Intent.createChooser(intent, "Share via"), SHARE_REQUEST_CODE);
	}

	/**
	 * Returns true when the result is that of the share request.
	 */
	public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode != SHARE_REQUEST_CODE) {
			return false;
		}
		Log.d(ShareHelper.class.getName(), "Share finished with result " + resultCode);
		return true;
	}

	/**
	 * Logs the base64 SHA key hash of each signature of the app, the value a Facebook app
	 * registration asks for. An unsigned build logs nothing.
	 */
	public static void generateFacebookHash(Activity activity) {
		try {
			PackageInfo info = activity.getPackageManager().getPackageInfo(activity.getPackageName(),
					PackageManager.GET_SIGNATURES);
			if (info.signatures != null) {
				for (Signature signature : info.signatures) {
					MessageDigest md = MessageDigest.getInstance("SHA");
					md.update(signature.toByteArray());
					Log.d("KeyHash:", Base64.encodeToString(md.digest(), Base64.NO_WRAP));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
