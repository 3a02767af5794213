/*
 * Step four of the threat report records the date of concern. The date field cannot be typed into.
 * The date button opens a picker seeded with today's date, and the picker callback writes the
 * chosen date into the field as month-day-year text. The go button stores that text in the report
 * data and forwards the person of concern, the requester and the data to step five.
 */
package com.evvotec.iaclea;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Toast;

import com.evvotec.iaclea.parcelable.ThreatData;
import com.evvotec.iaclea.parcelable.ThreatPerson;
import com.evvotec.iaclea.utils.Constants;

import java.util.Calendar;

public class ThreatStepFourActivity extends BaseActivity {

	/**
	 * Year, zero-based month and day that seed the picker in onCreateDialog. onCreate sets them to
	 * today, and each pick overwrites them.
	 */
	private int year;
	private int month;
	private int day;

	ThreatPerson threatConcern;
	ThreatPerson threatRequester;
	ThreatData threatData;
	EditText et;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.threatstepfour);

		threatConcern = getIntent().getExtras().getParcelable(Constants.PERSON_CONCERN_PARAM);
		threatRequester = getIntent().getExtras().getParcelable(Constants.REQUESTER_PARAM);
		threatData = getIntent().getExtras().getParcelable(Constants.DATA_PARAM);



		// Get current date by calender 

		final Calendar c = Calendar.getInstance();
		year = c.get(Calendar.YEAR);
		month = c.get(Calendar.MONTH);
		day = c.get(Calendar.DAY_OF_MONTH);


		et = (EditText) findViewById(R.id.threat_date);
		// Disabled so the text changes only through the date picker callback.
		et.setClickable(false);
		et.setEnabled(false);

		Button menuButton = (Button) findViewById(R.id.button_threatdate);
		menuButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				// Id 0 is the only dialog id here. The activity builds this dialog once through
				// onCreateDialog and reuses it on later calls.
				showDialog(0);
			}
		});

		Button button = (Button) findViewById(R.id.button_threatgo);
		button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				if(validateFields()){

					// If no date was picked, the field is empty and an empty string is stored.
					threatData.setDateOfConcern(et.getText().toString());
					
					Intent intent = new Intent(ThreatStepFourActivity.this, ThreatStepFiveActivity.class);
					intent.putExtra(Constants.PERSON_CONCERN_PARAM, threatConcern);
					intent.putExtra(Constants.REQUESTER_PARAM, threatRequester);
					intent.putExtra(Constants.DATA_PARAM, threatData);
					
					startActivity(intent);

				}else{
					Toast toast = Toast.makeText(getApplicationContext(), "Please fill required data", Toast.LENGTH_SHORT);
					toast.show();
				}

			}
		});

	}


	private boolean validateFields() {

		return true;

	}

	/**
	 * Held in a field so onCreateDialog can hand it to the DatePickerDialog.
	 */
	private DatePickerDialog.OnDateSetListener datePickerListener = new DatePickerDialog.OnDateSetListener() {
		// the callback received when the user "sets" the date in the dialog
		public void onDateSet(DatePicker view, int selectedYear, int selectedMonth, int selectedDay) {
			year = selectedYear;
			month = selectedMonth;
			day = selectedDay;
			
			EditText et = (EditText) findViewById(R.id.threat_date);

			// The month is zero-based, hence the +1. For example, selectedMonth 2, selectedDay 5 and
			// selectedYear Y give "3-5-Y": month-day-year with no zero padding.
			et.setText(new StringBuilder().append(selectedMonth + 1).append("-").append(selectedDay).append("-").append(selectedYear).append(""));


		}


	};

	protected Dialog onCreateDialog(int id) {
		// When the dialog is first created, the stored fields still hold today's date, so the
		// picker opens on today.
		return new DatePickerDialog(this, datePickerListener, year, month, day);
	}

}
