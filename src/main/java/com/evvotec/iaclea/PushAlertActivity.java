/*
 * Shows a push message as a dialog titled with the app name. The text is the message extra of the
 * starting intent, or Message when none is given.
 */
package com.evvotec.iaclea;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.evvotec.iaclea.utils.AlertDialogUtil;

public class PushAlertActivity extends BaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		String message = null;
		Intent intent = getIntent();
		if (intent != null) {
			message = intent.getStringExtra("message");
		}
		
		if (message == null) {
			message = "Message";
		}

		DialogInterface.OnClickListener dismissListener = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				// Finishing here ends the activity, which sets no content view of its own,
				// together with its dialog.
				PushAlertActivity.this.finish();
			}
		};
		AlertDialog pushAlert = AlertDialogUtil.buildAlertWithOK(this, getResources().getString(R.string.app_name), message, "Dismiss", dismissListener);
		pushAlert.show();
	}	
}
