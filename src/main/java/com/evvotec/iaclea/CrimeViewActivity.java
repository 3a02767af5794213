/*
 * Shows a crime chart for the institution held as selected in CoreData, one year at a time.
 * onCreate picks the institution's first ranking and the national ranking for the same year, then
 * passes both to the chart fragment. On tablet layouts it also passes them to the campus info
 * fragment. A year dialog swaps both rankings and refreshes the fragments. An instructions
 * overlay, shown unless turned off in settings, makes the about, year, FAQ and title buttons
 * ignore taps through instructionsFlag until it is dismissed.
 */
package com.evvotec.iaclea;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evvotec.iaclea.brandedmodel.BrandedCampus;
import com.evvotec.iaclea.data.CoreData;
import com.evvotec.iaclea.fragments.CampusInfoFragment;
import com.evvotec.iaclea.fragments.ChartViewFragment;
import com.evvotec.iaclea.managers.BrandingManager;
import com.evvotec.iaclea.model.Institution;
import com.evvotec.iaclea.model.InstitutionRanking;
import com.evvotec.iaclea.model.National;
import com.evvotec.iaclea.utils.SettingsHelper;
import com.evvotec.iaclea.utils.ShareHelper;

public class CrimeViewActivity extends BaseActivity {

	/**
	 * Read from CoreData in onCreate and dereferenced right away, so an institution must be
	 * selected before this screen starts.
	 */
	private Institution institution;
	/**
	 * Both rankings stay null when the institution has no rankings; the chart fragment then
	 * receives nulls.
	 */
	private InstitutionRanking iRanking;
	private National nRanking;
	private ChartViewFragment chartFragment;
	private CampusInfoFragment campusInfoFragment;

	/**
	 * True while the instructions overlay is visible; the about, year, FAQ and title handlers do
	 * nothing while it is true.
	 */
	private boolean instructionsFlag = true;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.crimeview);

		institution = CoreData.getInstance().getSelectedInstitution();
		boolean showInstructions = SettingsHelper.getShowInstructions(this);

		Button button = (Button) findViewById(R.id.button_share);
		if (button != null)
			button.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					String shareTitle = BrandingManager.getBrandedData(
							getApplicationContext()).getAppName();

					String shareBody = getResources().getString(
							R.string.share_body);

					ShareHelper.ShareText(CrimeViewActivity.this, shareTitle,
							shareBody);
				}
			});


		// The overlay must be in the layout, because it is used without a null check in both
		// branches.
		final RelativeLayout ll = (RelativeLayout) findViewById(R.id.instructions_layout);
		if (!showInstructions) {
			ll.setVisibility(View.GONE);
			instructionsFlag = false;
		} else {
			// Tapping the overlay hides it for this visit only, while the hide button below also
			// saves the setting, so later visits skip it.
			ll.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					ll.setVisibility(View.GONE);
					instructionsFlag = false;
					// chartFragment is assigned further down in onCreate, but this handler runs
					// only on a later tap, by which time the field is set.
					chartFragment.updateChart();
				}
			});
			Button btn = (Button)findViewById(R.id.button_hide); 
			btn.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					ll.setVisibility(View.GONE);
					instructionsFlag = false;
					// Storing false makes showInstructions false on every later visit, which takes
					// the first branch above.
					SettingsHelper.setShowInstructions(CrimeViewActivity.this, false);
					chartFragment.updateChart();
				}
			});
		}

		// For example, when the first institution ranking is for year Y, the national ranking for
		// Y is paired with it. Without an institution ranking, the first national ranking is used
		// on its own.
		if (institution.hasRankings()) {
			iRanking = institution.getFirstInstitutionRanking();
			if (iRanking != null) {
				nRanking = institution.getNationalRanking(iRanking.getYear());
			} else {
				nRanking = institution.getFirstNationalRanking();
			}
		}

		BrandedCampus brandedCampus = BrandingManager.getBrandedCampus(this);
		TextView titleText = (TextView) findViewById(R.id.rdtitle);
		if (titleText != null)
			titleText.setText(brandedCampus.getName());
		
		// Both fragments come from the layout. The campus info fragment is null on phone layouts,
		// which is what isTablet tests.
		chartFragment = (ChartViewFragment) getSupportFragmentManager()
				.findFragmentById(R.id.crime_chart_fragment);
		campusInfoFragment = (CampusInfoFragment) getSupportFragmentManager()
				.findFragmentById(R.id.campus_info_fragment);

		chartFragment.setRankings(nRanking, iRanking);
		
		TextView campusname = (TextView) findViewById(R.id.campusname);
		if(campusname!=null)
			campusname.setText(institution.getTitle());

		if (isTablet()) {
			// The campus info fragment exists only on tablets, so only they get the ranking
			// details beside the chart.
			campusInfoFragment.setInfo(institution, iRanking);
		}

		Button aboutHatecrimes = (Button) findViewById(R.id.buttonabouthate);
		aboutHatecrimes.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Taps made while the overlay is up are dropped rather than queued.
				if(!instructionsFlag)
					showAboutHateCrimes();
			}
		});

		Button year = (Button) findViewById(R.id.buttonyear);
		year.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(!instructionsFlag)
					showYearDialog();
			}
		});

		Button faq = (Button) findViewById(R.id.buttonfaq);
		faq.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(!instructionsFlag)
					goToFAQ();
			}
		});
		// The title area is optional in the layout. Where present, it opens the full campus info
		// screen.
		RelativeLayout  btn = (RelativeLayout) findViewById(R.id.title);
		if(btn!=null)
		btn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(!instructionsFlag){
				Intent cviewIntent = new Intent(CrimeViewActivity.this,
						CampusInfoActivity.class);
				// Passes the year currently on the chart, so the info screen opens on that year. With
				// no national ranking the institution ranking gives it; with neither, no year is passed.
				if (nRanking != null || iRanking != null)
					cviewIntent.putExtra(CampusInfoActivity.EXTRA_SELECTED_YEAR, nRanking != null ? nRanking.getYear() : iRanking.getYear());
				startActivity(cviewIntent);
			}
			}
		});

	}

	private void showAboutHateCrimes() {
		String message = "The Vermont Criminal Information Center (VCIC) administers the state's Uniform Crime Reporting (UCR) "
		+ "program. The UCR program is a state and national criminal justice data collection program managed by the FBI. "
		+ "The program focuses on collecting data related to crimes reported to the police. VCIC is responsible for collecting, "
		+ "editing, and analyzing reported crime data from all law enforcement agencies statewide. Agencies provide this information "
		+ "by reporting consistent with the National Incident Based Reporting System (NIBRS). NIBRS data is collected, "
		+ "compiled and audited by VCIC. The NIBRS data provides the information base for the VCIC Vermont Crime On-Line (VCON) "
		+ "computer program that provides analytical and mapping data throughout the state. The results of the analysis are published "
		+ "by VCIC in the annual Vermont Crime Report which presents reported crimes at the state, county, and town level.";

		new AlertDialog.Builder(this)
		.setMessage(message)
		.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		}).show();

	}

	/**
	 * Passes 0 under "faq", where CrimeStatsActivity passes 1; tablets get the dialog-style FAQ
	 * screen.
	 */
	private void goToFAQ(){
		Class c = isTablet() ? FAQsDialogActivity.class : FAQsActivity.class;
		Intent cviewIntent = new Intent(this, c);
		cviewIntent.putExtra("faq", 0);
		startActivity(cviewIntent);
	}

	// Only the tablet layout contains the campus info fragment
	protected boolean isTablet() {
		return campusInfoFragment != null;
	}

	protected void showYearDialog() {
		// ArrayAdapter shows each ranking in a text_list_item row using its toString, so the row
		// text is whatever InstitutionRanking renders.
		final ArrayAdapter<InstitutionRanking> adapter = new ArrayAdapter<InstitutionRanking>(
				this, R.layout.text_list_item,
				institution.getInstitutionRankings());

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setAdapter(adapter, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// which is the tapped position, and it indexes the same list the adapter was built
				// from.
				iRanking = adapter.getItem(which);
				// The national ranking is looked up for the chosen year, so both series on the
				// chart describe the same year.
				nRanking = institution.getNationalRanking(iRanking.getYear());
				chartFragment.setRankings(nRanking, iRanking);
				// After new rankings are set, the chart is redrawn explicitly. The tablet info
				// panel is refreshed the same way.
				chartFragment.updateChart();
				if (isTablet()) {
					campusInfoFragment.setInfo(institution, iRanking);
					campusInfoFragment.updateInstitutionRankingInfo();
				}
			}
		});

		AlertDialog alertDialog = builder.create();
		// Tapping outside the dialog closes it and keeps the current year.
		alertDialog.setCanceledOnTouchOutside(true);
		alertDialog.setTitle("Select Year");
		alertDialog.show();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onBackPressed() {
		// The chart fragment is notified before super.onBackPressed, which may finish the
		// activity.
		chartFragment.onBackPressed();
		super.onBackPressed();
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent i) {
		// Share results are forwarded to the ShareHelper instance that started the share.
		ShareHelper.getCurrentInstance().onActivityResult(requestCode, resultCode, i);
	}
}
