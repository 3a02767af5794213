/*
 * Step three of the threat report picks the nature of concern. It receives the person of concern
 * and the requester, and creates the ThreatData that later steps fill in, seeded with the chosen
 * nature. The read-only nature field is set from a six-item context menu opened by the menu
 * button, and the go button will not continue until a nature is chosen.
 */
package com.evvotec.iaclea;

import android.content.Intent;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.evvotec.iaclea.parcelable.ThreatData;
import com.evvotec.iaclea.parcelable.ThreatPerson;
import com.evvotec.iaclea.utils.Constants;

public class ThreatStepThreeActivity extends BaseActivity {

	ThreatPerson threatConcern;
	ThreatPerson threatRequester;
	EditText et;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.threatstepthree);
        
		// Extras must be present. No data extra is read here because this step creates the
		// ThreatData.
		threatConcern = getIntent().getExtras().getParcelable(Constants.PERSON_CONCERN_PARAM);
		threatRequester = getIntent().getExtras().getParcelable(Constants.REQUESTER_PARAM);
		
		et = (EditText) findViewById(R.id.threat_nature);
		et.setClickable(false);
		et.setEnabled(false);
		
		final Button menuButton = (Button) findViewById(R.id.button_threatmenu);
		menuButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				// openContextMenu relies on the registration at the end of onCreate, which runs
				// before any click can arrive.
				openContextMenu(menuButton);
			}
		});
       
		Button button = (Button) findViewById(R.id.button_threatgo);
		button.setOnClickListener(new View.OnClickListener() {
			

			@Override
			public void onClick(View v) {

				if(validateFields()){
					//launch next screen

					ThreatData d = new ThreatData();
					
					// The field cannot be typed into, so it holds exactly the title of the chosen
					// menu item.
					d.setNatureOfConcern(et.getText().toString());
					
					Intent intent = new Intent(ThreatStepThreeActivity.this, ThreatStepFourActivity.class);
					intent.putExtra(Constants.PERSON_CONCERN_PARAM, threatConcern);
					intent.putExtra(Constants.REQUESTER_PARAM, threatRequester);
					intent.putExtra(Constants.DATA_PARAM, d);
					
					startActivity(intent);

				}else{
					//toast
					Toast toast = Toast.makeText(getApplicationContext(), "Please fill required data", Toast.LENGTH_SHORT);
					toast.show();
				}    					
            		
			}
		});
		
		registerForContextMenu(menuButton);
		
	}

	
	
	private boolean validateFields() {

		// The field stays empty until a context menu item is chosen, so this checks that a nature
		// was picked.
		return et.length() > 0;

	}
	
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		menu.add(0, v.getId(), 0, "Disruptive Behavior");
		menu.add(0, v.getId(), 0, "Verbal Threat");
		menu.add(0, v.getId(), 0, "Threat of Self-Harm");
		menu.add(0, v.getId(), 0, "Decline in Function");
		menu.add(0, v.getId(), 0, "Emotional Distress");
		menu.add(0, v.getId(), 0, "Other");

	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {

		// Every item in this activity's context menu is a nature category, so the title is copied
		// straight into the field.
		et.setText(item.getTitle());

		return true;
	}

}
