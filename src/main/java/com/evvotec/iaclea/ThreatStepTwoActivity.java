/*
 * Reads the name, email and phone inputs into a new ThreatPerson and starts step three. The person
 * of concern received from step one is carried forward unchanged.
 */
package com.evvotec.iaclea;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.evvotec.iaclea.parcelable.ThreatPerson;
import com.evvotec.iaclea.utils.Constants;

/**
 * Step two collects the requester, who travels as Constants.REQUESTER_PARAM alongside the person
 * of concern.
 */
public class ThreatStepTwoActivity extends BaseActivity {

	ThreatPerson threatConcern;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.threatsteptwo);

		// Requires the extras sent by step one; getExtras() returns null otherwise, and this call
		// throws.
		threatConcern = getIntent().getExtras().getParcelable(Constants.PERSON_CONCERN_PARAM);

		Button button = (Button) findViewById(R.id.button_threatgo);
		button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				if(validateFields()){
					//launch next screen

					ThreatPerson p = new ThreatPerson();

					// Each field is copied only when non-empty, so any blank input leaves that
					// ThreatPerson property unset.
					if(((EditText) findViewById(R.id.threat_fn)).length() > 0)
						p.setFirstName(((EditText) findViewById(R.id.threat_fn)).getText().toString());
					if(((EditText) findViewById(R.id.threat_ln)).length() > 0)
						p.setSecondName(((EditText) findViewById(R.id.threat_ln)).getText().toString());
					if(((EditText) findViewById(R.id.threat_mail)).length() > 0)
						p.setEmail(((EditText) findViewById(R.id.threat_mail)).getText().toString());
					if(((EditText) findViewById(R.id.threat_phone)).length() > 0)
						p.setPhone(((EditText) findViewById(R.id.threat_phone)).getText().toString());

					Intent intent = new Intent(ThreatStepTwoActivity.this, ThreatStepThreeActivity.class);
					// The person of concern is passed on as received, so step three gets both
					// people under their separate keys.
					intent.putExtra(Constants.PERSON_CONCERN_PARAM, threatConcern);
					intent.putExtra(Constants.REQUESTER_PARAM, p);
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
