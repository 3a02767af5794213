/*
 * Entry screen of the threat report flow: its one button starts ThreatStepOneActivity, the first
 * of the data-collection steps.
 */
package com.evvotec.iaclea;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;

public class ThreatAssessmentActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.threatassessment);
        
		
		Button button = (Button) findViewById(R.id.button_threatbegin);
		button.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ThreatAssessmentActivity.this, ThreatStepOneActivity.class);
				startActivity(intent);
			}
		});
	}
       
}
