/*
 * Shows crime statistics as swipeable pages, one page per campus returned for a unit ID. onCreate
 * reads the year, unit ID, crime type and crime title from the launching intent and loads the
 * campuses with their rankings from the campus database. It hands them to a fragment pager
 * adapter, and a circle indicator tracks the current page. Share, legend and FAQ buttons open
 * other screens, and results coming back from the share flow are passed to the current ShareHelper
 * instance.
 */
package com.evvotec.iaclea;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.viewpagerindicator.CirclePageIndicator;
import com.viewpagerindicator.PageIndicator;
import com.evvotec.iaclea.adapters.CrimeStatsFragmentPagerAdapter;
import com.evvotec.iaclea.brandedmodel.BrandedCampus;
import com.evvotec.iaclea.database.CampusDatabaseHelper;
import com.evvotec.iaclea.managers.BrandingManager;
import com.evvotec.iaclea.model.Institution;
import com.evvotec.iaclea.utils.Constants;
import com.evvotec.iaclea.utils.ShareHelper;

import java.util.List;

public class CrimeStatsActivity extends BaseActivity {
	
	private ViewPager viewPager = null;
	private PageIndicator mIndicator;
	private CrimeStatsFragmentPagerAdapter crimePagerAdapter;
	private List<Institution> campuses;

	/**
	 * Keys for the intent extras read in onCreate; the launching screen puts the year, unit ID,
	 * crime type and crime title under these names.
	 */
	public static final String EXTRA_YEAR = "EXTRA_YEAR";
	public static final String EXTRA_UNITID = "EXTRA_UNITID";
	public static final String EXTRA_CRIME_TYPE = "EXTRA_CRIME";
	public static final String EXTRA_CRIME_TITLE = "EXTRA_CRIME_TITLE";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Android requires window features to be requested before setContentView, or it throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.crimestatsview);
		
		Button button = (Button) findViewById(R.id.button_share);
		// The share button may be absent from the inflated layout, so it is wired only when found.
		if (button != null)
			button.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					String shareTitle = BrandingManager.getBrandedData(
							getApplicationContext()).getAppName();

					String shareBody = getResources().getString(
							R.string.share_body);

					ShareHelper.ShareText(CrimeStatsActivity.this, shareTitle,
							shareBody);
				}
			});

        BrandedCampus brandedCampus = BrandingManager.getBrandedCampus(this);
		TextView titleText = (TextView) findViewById(R.id.rdtitle);
		if (titleText != null)
			titleText.setText(brandedCampus.getName());
		Intent intent = getIntent();
		// Missing extras fall back: the year to Constants.DEFAULT_YEAR, the unit ID and crime type
		// to 0, and the title to null.
		int year = intent.getIntExtra(EXTRA_YEAR, Constants.DEFAULT_YEAR);
		int unitID = intent.getIntExtra(EXTRA_UNITID, 0);
		int crimeType = intent.getIntExtra(EXTRA_CRIME_TYPE, 0);
		String crimeTitle = intent.getStringExtra(EXTRA_CRIME_TITLE);

		viewPager = (ViewPager) this.findViewById(R.id.viewPager);
		// Kept in a field because onResume uses the list size to decide on the swipe hint.
		campuses = CampusDatabaseHelper.getDB(this).getAllCampusesAndRankings(
				unitID);
		
		crimePagerAdapter = new CrimeStatsFragmentPagerAdapter(
				getSupportFragmentManager());
		// The adapter gets its page data before it is attached to the pager below, so the first
		// layout already has pages to show.
		crimePagerAdapter.setPageData(this, campuses, year, crimeType,
				crimeTitle);
		viewPager.setAdapter(crimePagerAdapter);
		mIndicator = (CirclePageIndicator) findViewById(R.id.indicator);
		// The indicator starts on page 0, which is the first campus in the list.
		mIndicator.setViewPager(viewPager, 0);

		Button legend = (Button) findViewById(R.id.buttonlegend);
		// The legend button exists only in the phone layout; isTablet relies on its absence.
		if(legend!=null)
		legend.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				
					Intent cviewIntent = new Intent(CrimeStatsActivity.this,
							LegendActivity.class);
					startActivity(cviewIntent);
				
				

			}
		});

		Button faq = (Button) findViewById(R.id.buttonfaq);
		faq.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Tablets open the FAQ as a dialog-style activity, phones as a full screen.
				Class c = isTablet() ? FAQsDialogActivity.class : FAQsActivity.class;
				Intent cviewIntent = new Intent(CrimeStatsActivity.this, c);
				// Passes 1 under "faq", where CrimeViewActivity passes 0.
				cviewIntent.putExtra("faq", 1);
				startActivity(cviewIntent);
			}
		});
		
		
	}
	
	// The tablet layout has no legend button
	protected boolean isTablet() {
		return findViewById(R.id.buttonlegend) == null;
	}

	
	@Override
	protected void onResume() {		
		super.onResume();
		// The hint appears only when there is more than one campus, so at least one other page to
		// swipe to. It appears on every resume, including a return from the legend or FAQ screens.
		if(campuses.size()>1)
			Toast.makeText(this, "Swipe for Branch Campus Info", Toast.LENGTH_LONG).show();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent i) {
		// Share results are routed to the ShareHelper instance that started the share.
		ShareHelper.getCurrentInstance().onActivityResult(requestCode, resultCode, i);
	}
}
