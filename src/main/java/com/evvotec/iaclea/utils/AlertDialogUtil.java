package com.evvotec.iaclea.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class AlertDialogUtil {

	/**
	 * An alert with one button. It cannot be cancelled with Back, so the button's listener always
	 * runs to close it.
	 */
	public static AlertDialog buildAlertWithOK(Context context, String title, String message, String button,
			DialogInterface.OnClickListener listener) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(title).setMessage(message).setCancelable(false).setPositiveButton(button, listener);
		return builder.create();
	}
}
