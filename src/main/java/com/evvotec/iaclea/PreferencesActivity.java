/*
 * Shows the settings and information screen that the home screen's disclosure button opens on a
 * phone. onCreate gives each button its own listener. The about text goes to
 * IntentHelper.showHTMLContent, terms and privacy go to IntentHelper.goToUrl, and the remaining
 * buttons open a version dialog, a web page or an e-mail chooser. The campus loaded in onCreate
 * supplies the feedback subject, and Back closes the screen with a slide-out animation.
 */
package com.evvotec.iaclea;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.evvotec.iaclea.brandedmodel.BrandedCampus;
import com.evvotec.iaclea.managers.BrandingManager;
import com.evvotec.iaclea.utils.IntentHelper;

public class PreferencesActivity extends BaseActivity {
	BrandedCampus campus;

	@SuppressLint({ "DefaultLocale", "NewApi" })
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.preferences);

		// This is loaded before any listener can fire, so sendMail can read the campus name;
		// sendMail relies on it being non-null.
		campus = BrandingManager.getBrandedCampus(this);

		// about app
		Button aboutAppButton = (Button) findViewById(R.id.pref_button_aboutapp);
		aboutAppButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The text contains HTML entities and br tags, so it reads correctly only when
				// rendered as HTML, which is why it goes to showHTMLContent.
				String pref_details ="All access to and use of this App subject to Privacy Statement and governed by Terms of Use Agreement. &#169 2013 Example Safety, Inc. All Rights Reserved. This mobile app, powered by Example Safety, Inc., provides the campus community with campus crime statistics, safety resources, campus safety news and related information for this institution.<br/><br/>" +			
									 	"The raw crime statistics displayed comes from the US Department of Education, and is collected by the institution in accordance with the federal law known as the Clery Act (see Frequently Asked Questions). The app&apos;s methodology provides depth, dimension and ease of understanding to the data. Clery Act data alone should not be construed as an absolute indication of the safety and security of a campus. Several issues affect the data, including how institutions define surrounding public property; the university or college&apos;s access to crime data from local law enforcement; state and local laws on drugs, alcohol, and weapons; whether the school has its own sworn police service, or relies on local law enforcement; and the institution&apos;s enforcement policies and procedures, to name a few.<br/><br/>" +
									 	"A portion of the development of the app&apos;s Resources Desk was supported by Grant No. 2010-DB-BX-K044 awarded by the Bureau of Justice Assistance to Example Consulting Group, LLC. The Bureau of Justice Assistance is a component of the Office of Justice Programs, which also includes the Bureau of Justice Statistics, the National Institute of Justice, the Office of Juvenile Justice and Delinquency Prevention, the SMART Office, and the Office for Victims of Crime.";
				
				// Wrapping the whole text in a font tag makes it render in black.
				pref_details = "<Font color=\"black\">" + pref_details + "</font>";
				IntentHelper.showHTMLContent(PreferencesActivity.this,pref_details);
			}
		});
		
		// Terms of use button
		Button termsButton = (Button) findViewById(R.id.pref_button_terms);
		termsButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				IntentHelper.goToUrl(PreferencesActivity.this, IntentHelper.TERMS);
			}
		});
		
		// Privacy button
		Button privacyButton = (Button) findViewById(R.id.pref_button_privacy);
		privacyButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				IntentHelper.goToUrl(PreferencesActivity.this, IntentHelper.PRIVACY);
			}
		});
		
		// about Jenkins/Manifest version
		Button versionButton = (Button) findViewById(R.id.pref_button_mh);
		versionButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				showAppVersion();
			}
		});
		
		
		// share
		Button shareButton = (Button) findViewById(R.id.pref_button_campussentinel);
		shareButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				share();
			}
		});
		
		// send feedback
		Button feedbackButton = (Button) findViewById(R.id.pref_button_feedback);
		feedbackButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				sendMail ();
			}
		});
		
	}

	private void sendMail() {
		Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
		
		// set the type to 'email'
		emailIntent.setType("text/plain");
		// With text/plain, EXTRA_EMAIL, a subject and a body, any app that accepts ACTION_SEND can
		// offer to send the message.
		String to[] = {"feedback@association.example"};
		emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, to);
		emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Feedback: " + campus.getName());
		emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, "Feedback for " + getResources().getString(R.string.app_name));

		// createChooser shows the app picker with this title every time, even when a default
		// handler is set.
		startActivity(Intent.createChooser(emailIntent, "Send e-mail..."));
	}	
	
	private void showAppVersion() {
		VersionNameDialog dialog = new VersionNameDialog();
	    // The tag identifies the dialog in the fragment manager; as a DialogFragment, it is
	    // restored after a rotation.
	    dialog.show(getSupportFragmentManager(), "App Version");
	}
	
	private void share() {
		String url = "http://www.vendor.example/";
		// Opens the site in whichever app handles ACTION_VIEW for an http address, normally a
		// browser.
		Intent i = new Intent(Intent.ACTION_VIEW);
		i.setData(Uri.parse(url));
		startActivity(i);
	}

	@SuppressLint("ValidFragment")
	public static class VersionNameDialog extends DialogFragment {
		@Override
		public Dialog onCreateDialog(Bundle savedInstanceState) {
			String versionName;
			String jenkinsRunNumber = "Build: " + getString(R.string.jenkins_run_number);

			try {
				versionName = "Version: " + getActivity().getApplicationContext().getPackageManager().getPackageInfo(getActivity().getApplicationContext().getPackageName(), 0).versionName;
			} catch (PackageManager.NameNotFoundException e) {
				// If the package lookup fails, the message reads the word null on its first line
				// with no Version prefix, followed by the build line.
				versionName = "null";
				e.printStackTrace();
			}

			AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
			builder.setMessage(versionName + "\n" + jenkinsRunNumber)
					.setCancelable(true)
					.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
								// An AlertDialog button dismisses the dialog by itself, so this
								// listener needs no body.
								public void onClick(DialogInterface dialog, int id) {
									// do nothing
								}
							});

			return builder.create();
		}
	}
    
	@Override
	public void onBackPressed() {
		// finish comes first, and overridePendingTransition follows at once, so the slide-out
		// replaces the default exit animation. This mirrors the slide-in used when the screen
		// opens.
		finish();
		overridePendingTransition(R.anim.stay, R.anim.right_slide_out);
	}
}
