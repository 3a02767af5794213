/*
 * Step one of the threat report collects the person of concern into a new ThreatPerson, which is
 * the only extra sent to step two. The role field is filled only from a context menu on the menu
 * button. First and last name are required; if either is missing, a toast appears and the screen
 * stays.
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

import com.evvotec.iaclea.parcelable.ThreatPerson;
import com.evvotec.iaclea.utils.Constants;

public class ThreatStepOneActivity extends BaseActivity {

	ThreatPerson threatConcern;
	EditText et;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.threatstepone);

		et = (EditText) findViewById(R.id.threat_nature);
		// Disabled so the role can be set only by picking a context menu item.
		et.setClickable(false);
		et.setEnabled(false);
		
		final Button menuButton = (Button) findViewById(R.id.button_threatmenu);
		menuButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				// A plain click opens the context menu registered below, so choosing a role needs
				// no long press.
				openContextMenu(menuButton);
			}
		});
		registerForContextMenu(menuButton);

		Button button = (Button) findViewById(R.id.button_threatgo);
		button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				if(validateFields()){
					//launch next screen

					ThreatPerson p = new ThreatPerson();
					// Names are set unconditionally because validateFields has already required
					// both to be non-empty.
					p.setFirstName(((EditText) findViewById(R.id.threat_fn)).getText().toString());
					p.setSecondName(((EditText) findViewById(R.id.threat_ln)).getText().toString());
                    
					// Optional fields are set only when non-empty, so a blank input leaves that
					// ThreatPerson property unset rather than holding an empty string.
					if(((EditText) findViewById(R.id.threat_mail)).length() > 0)
					p.setEmail(((EditText) findViewById(R.id.threat_mail)).getText().toString());
					
					if(((EditText) findViewById(R.id.threat_phone)).length() > 0) 
					p.setPhone(((EditText) findViewById(R.id.threat_phone)).getText().toString());
					
					if(((EditText) findViewById(R.id.threat_department)).length() > 0)
					p.setDepartment(((EditText) findViewById(R.id.threat_department)).getText().toString());
					
					if(((EditText) findViewById(R.id.threat_comments)).length() > 0)
					p.setComments(((EditText) findViewById(R.id.threat_comments)).getText().toString());
					
					if(((EditText) findViewById(R.id.threat_nature)).length() > 0)
					p.setRole(((EditText) findViewById(R.id.threat_nature)).getText().toString());
					

					Intent intent = new Intent(ThreatStepOneActivity.this, ThreatStepTwoActivity.class);
					intent.putExtra(Constants.PERSON_CONCERN_PARAM, p);
					startActivity(intent);

				}else{
					//toast
					Toast toast = Toast.makeText(getApplicationContext(), "Please fill required data", Toast.LENGTH_SHORT);
					toast.show();
				}    					

			}
		});

	}

	/**
	 * Passes when both name fields hold at least one character; whitespace alone counts as filled.
	 */
	private boolean validateFields() {

		EditText et1 = (EditText) findViewById(R.id.threat_fn);
		EditText et2 = (EditText) findViewById(R.id.threat_ln);
		if(et1.length() > 0 && et2.length() > 0)
			return true;
		else 
			return false;

	}


	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		// Both items use the button's id as their item id, so they are told apart only by title.
		menu.add(0, v.getId(), 0, "Employee");
		menu.add(0, v.getId(), 0, "Student");


	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {

		// This is the activity's only context menu, so the chosen title, "Employee" or "Student",
		// becomes the role text.
		et.setText(item.getTitle());
		return true;
	}
}
