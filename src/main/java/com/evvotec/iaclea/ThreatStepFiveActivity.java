/*
 * Step five of the threat report. It receives the person of concern, the requester and the report
 * data from step four, writes the typed description into the data, and forwards all three to step
 * six under the same Constants keys.
 */
package com.evvotec.iaclea;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.evvotec.iaclea.parcelable.ThreatData;
import com.evvotec.iaclea.parcelable.ThreatPerson;
import com.evvotec.iaclea.utils.Constants;

public class ThreatStepFiveActivity extends BaseActivity {

	ThreatPerson threatConcern;
	ThreatPerson threatRequester;
	ThreatData threatData;
	EditText et;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.threatstepfive);
		
		// The launching intent must carry extras; getExtras() returns null otherwise, and these
		// calls throw.
		threatConcern = getIntent().getExtras().getParcelable(Constants.PERSON_CONCERN_PARAM);
		threatRequester = getIntent().getExtras().getParcelable(Constants.REQUESTER_PARAM);
		threatData = getIntent().getExtras().getParcelable(Constants.DATA_PARAM);
		
		et = (EditText) findViewById(R.id.threat_description);
		
		Button button = (Button) findViewById(R.id.button_threatgo);
		button.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {

				if(validateFields()){
					
					// The description is set on threatData before it goes into the next intent, so
					// step six receives it. A blank field stores an empty string.
					threatData.setDescription(et.getText().toString());
					
					Intent intent = new Intent(ThreatStepFiveActivity.this, ThreatStepSixActivity.class);
					intent.putExtra(Constants.PERSON_CONCERN_PARAM, threatConcern);
					intent.putExtra(Constants.REQUESTER_PARAM, threatRequester);
					intent.putExtra(Constants.DATA_PARAM, threatData);
					
					startActivity(intent);
				}else{
					//toast
					Toast toast = Toast.makeText(getApplicationContext(), "Please fill required data", Toast.LENGTH_SHORT);
					toast.show();
				}
				
			}
		});
		
	}


	private boolean validateFields() {

		return true;

	}


}
