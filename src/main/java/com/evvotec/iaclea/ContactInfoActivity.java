/*
 * Lists the branded campus's emergency contacts and places a phone call to the tapped one. It also
 * starts an analytics session in onStart and ends it in onStop. Private helpers start a feedback
 * e-mail, the tip submission screen and the threat assessment screen.
 */
package com.evvotec.iaclea;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;

import com.flurry.android.FlurryAgent;
import com.evvotec.iaclea.adapters.EmergencyAdapter;
import com.evvotec.iaclea.brandedmodel.BrandedCampus;
import com.evvotec.iaclea.brandedmodel.Emergency;
import com.evvotec.iaclea.managers.BrandingManager;

public class ContactInfoActivity extends BaseActivity {

	private BrandedCampus mCampus;
	private EmergencyAdapter mEmergencyAdapter;
	private ListView mEmergencyList;
	
	@SuppressLint("DefaultLocale")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.contactinfo);
	
		// Kept as a field so sendMail can read the contact address and campus name.
		mCampus = BrandingManager.getBrandedCampus(this);
		
		mEmergencyList = (ListView)findViewById(R.id.contactinfo_list);
		mEmergencyAdapter = new EmergencyAdapter(this, BrandingManager.getBrandedCampus(this).getEmergencies());
		mEmergencyList.setAdapter(mEmergencyAdapter);
		
		mEmergencyList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View v,
					int position, long id) {
				
				// Looks the campus up again and indexes its emergencies by position, which relies
				// on the adapter showing them in the same order.
				Emergency e = BrandingManager.getBrandedCampus(ContactInfoActivity.this).getEmergencies().get(position);
			
				// trim strips only leading and trailing spaces, so " 555 0100 " becomes "tel:555
				// 0100".
				String uri = "tel:" + e.getNumber().trim() ;
				// ACTION_CALL places the call directly rather than opening the dialer, and needs
				// the CALL_PHONE permission.
				Intent intent = new Intent(Intent.ACTION_CALL);
				intent.setData(Uri.parse(uri));
				startActivity(intent);
			}
		
		});
	}
	
	private void sendMail() {
		Intent emailIntent = new Intent(Intent.ACTION_SEND);
		emailIntent.setType("text/plain");
		// EXTRA_EMAIL takes an array of recipients; here it holds only the campus contact address.
		emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[] { mCampus.getContactEmail()});
		emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Feedback: " + mCampus.getName());
		emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, "Feedback for " + getResources().getString(R.string.app_name));
		startActivity(Intent.createChooser(emailIntent, "Send e-mail..."));
	}
	
	private void submitTip() {
		Intent intent = new Intent(this, TipSubmitActivity.class);
		startActivity(intent);		
	}


	private void goToThreatAssessment() {
		Intent intent = new Intent(this, ThreatAssessmentActivity.class);
		startActivity(intent);					
	}

	@Override
	public void onStart() {
	    super.onStart();
	    FlurryAgent.onStartSession(this, "YOUR_FLURRY_API_KEY");
	}
	
	@Override
	public void onStop() {
	    super.onStop();
	    FlurryAgent.onEndSession(this);
	}
	

}
