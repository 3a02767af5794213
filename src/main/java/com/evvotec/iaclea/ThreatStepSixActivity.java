/*
 * Step six of the threat report records observed warning signs. The menu button opens a
 * multi-choice dialog over the fixed observations list. Each check or uncheck updates
 * selectedObservations and rewrites the read-only field as comma-joined text. The go button stores
 * that text in the report data and sends the person of concern, the requester and the data to
 * ThreatSubmitActivity.
 */
package com.evvotec.iaclea;

import android.app.AlertDialog;
import android.content.DialogInterface;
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

import java.util.ArrayList;

public class ThreatStepSixActivity extends BaseActivity {

	ThreatPerson threatConcern;
	ThreatPerson threatRequester;
	ThreatData threatData;
	EditText et;

	CharSequence[] observations = {"Changes for the worst", "Change of Weight", "Unkempt Appearance", "Odor", "Tearfulness/Crying", "Extreme Mood Swings", "Shows No Emotions", "Seems to be hearing or seeing...", "Bruising", "Burns or Cuts", "Frequent Injuries", "Slurring Words", "Often Absent from Workspace", "Worsening Performance", "Often at odds with Others"};

	/**
	 * Holds the checked entries in the order they were checked, not in list order. It lives only
	 * in this activity instance.
	 */
	ArrayList<CharSequence> selectedObservations = new ArrayList<CharSequence>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.threatstepsix);

		threatConcern = getIntent().getExtras().getParcelable(Constants.PERSON_CONCERN_PARAM);
		threatRequester = getIntent().getExtras().getParcelable(Constants.REQUESTER_PARAM);
		threatData = getIntent().getExtras().getParcelable(Constants.DATA_PARAM);


		et = (EditText) findViewById(R.id.threat_obs);
		et.setClickable(false);
		// Disabled so it changes only through the observations dialog.
		et.setEnabled(false);


		final Button menuButton = (Button) findViewById(R.id.button_threatmenu);
		menuButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				showSelectObservationsDialog();
			}
		});

		Button button = (Button) findViewById(R.id.button_threatgo);
		button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				if(validateFields()){
					//launch next screen

					threatData.setObservations(et.getText().toString());

					Intent intent = new Intent(ThreatStepSixActivity.this, ThreatSubmitActivity.class);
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
		registerForContextMenu(menuButton);

	}

	protected void showSelectObservationsDialog() {

		// Rebuilt on each opening so earlier picks show as checked. For example, if "Odor" was
		// picked before, index 3 starts checked.
		boolean[] checkedObservations = new boolean[observations.length];
		int count = observations.length;

		for(int i = 0; i < count; i++)
			checkedObservations[i] = selectedObservations.contains(observations[i]);

		DialogInterface.OnMultiChoiceClickListener observationsDialogListener = new DialogInterface.OnMultiChoiceClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which, boolean isChecked) {

				// which indexes observations. Because the checked states mirror the list, a check
				// adds an absent entry and an uncheck removes the present one, both compared by
				// equals.
				if(isChecked)
					selectedObservations.add(observations[which]);
				else 
					selectedObservations.remove(observations[which]);


				onChangeSelectedObservations();
			}
		};

		AlertDialog.Builder builder = new AlertDialog.Builder(this);

		builder.setTitle("Observations");
		builder.setMultiChoiceItems(observations, checkedObservations, observationsDialogListener);

		AlertDialog dialog = builder.create();
		dialog.show();

	}
	protected void onChangeSelectedObservations() {

		StringBuilder stringBuilder = new StringBuilder();

		for(CharSequence observation : selectedObservations)
			stringBuilder.append(observation+",");

		et.setText(stringBuilder.toString());
	}


	private boolean validateFields() {

		return true;

	}

}
