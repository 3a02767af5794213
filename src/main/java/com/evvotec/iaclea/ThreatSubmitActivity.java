/*
 * Shows a summary of a threat report assembled on earlier screens and sends it when the user
 * confirms. The person of concern, the requester and the report data arrive as parcelable intent
 * extras, and they fill the name, nature and observation views. The go button passes all three
 * objects to MandrillUtil.postThreatAssessment, then returns to HomeActivity with CLEAR_TOP and
 * finishes this screen.
 */
package com.evvotec.iaclea;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.evvotec.iaclea.parcelable.ThreatData;
import com.evvotec.iaclea.parcelable.ThreatPerson;
import com.evvotec.iaclea.utils.Constants;
import com.evvotec.iaclea.utils.MandrillUtil;

public class ThreatSubmitActivity extends BaseActivity {
	ThreatPerson threatConcern;
	ThreatPerson threatRequester;
	ThreatData threatData;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.threatsubmit);
		
		// The intent must carry extras with all three keys, since the lines below and the click
		// handler call methods on these fields.
		threatConcern = getIntent().getExtras().getParcelable(Constants.PERSON_CONCERN_PARAM);
		threatRequester = getIntent().getExtras().getParcelable(Constants.REQUESTER_PARAM);
		threatData = getIntent().getExtras().getParcelable(Constants.DATA_PARAM);
		
		TextView personView = (TextView)findViewById(R.id.threat_person);
		// The leading empty string makes this string concatenation, so a null name shows as the
		// text "null".
		personView.setText(""+threatConcern.getFirstName()+" "+threatConcern.getSecondName());
		
		TextView natureView = (TextView)findViewById(R.id.threat_nature);
		natureView.setText(threatData.getNatureOfConcern());
		
		TextView obsView = (TextView)findViewById(R.id.threat_obs);
		obsView.setText(threatData.getObservations());
		
		
		Button button = (Button)findViewById(R.id.button_threatgo);
		button.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v) {
				new MandrillUtil().postThreatAssessment(getApplicationContext(), threatRequester, threatConcern, threatData);
				Intent intent = new Intent(ThreatSubmitActivity.this, HomeActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				finish();
			}
		});
	}
	
}
