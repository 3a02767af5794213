/*
 * Full-screen alert that shows the launching intent's "message" extra, even over the lock screen.
 * Its public View-taking handlers open the home screen (tablet), open the safety news list
 * (phone), or go back.
 */
package com.evvotec.iaclea;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.flurry.android.FlurryAgent;

public class ExtremeWarningActivity extends BaseActivity {

	TextView alertMessage;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Wakes the screen, keeps it on, and shows the window above and past the keyguard.
		// requestWindowFeature must still come before setContentView.
		getWindow().addFlags(
		
		WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.extreme_warning);

		Intent extremeNotification = getIntent();
		// The launching intent must carry extras. A missing "message" key gives null, which shows
		// as empty text.
		String mensaje = extremeNotification.getExtras().getString("message");

		alertMessage = (TextView) findViewById(R.id.timelyMessage);
		alertMessage.setText(mensaje);

	}
	
	public void onStart() {
		super.onStart();
		FlurryAgent.onStartSession(this, "YOUR_FLURRY_API_KEY");
	}

	public void onStop() {
		super.onStop();
		FlurryAgent.onEndSession(this);
	}

	public void launchTabletTimelyWarning(View v) {
		Intent toTimelyWarning = new Intent(getApplicationContext(), HomeActivity.class);
		// CLEAR_TOP brings an existing HomeActivity forward and closes the activities above it,
		// this one included.
		toTimelyWarning.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(toTimelyWarning);
	}
	
	public void launchPhoneTimelyWarning(View v) {
		Intent toTimelyWarning = new Intent(getApplicationContext(), SafetyNewsActivity.class);
		startActivity(toTimelyWarning);		
	}
	
	public void back(View v) {
		super.onBackPressed();
	}
		
}
