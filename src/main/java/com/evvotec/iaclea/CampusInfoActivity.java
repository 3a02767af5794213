/*
 * Shows one year's details for the institution selected in CoreData: it titles the screen with the
 * branded campus name, then passes that institution and its ranking for the requested year to the
 * fragment declared in the layout.
 */
package com.evvotec.iaclea;

import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

import com.evvotec.iaclea.brandedmodel.BrandedCampus;
import com.evvotec.iaclea.data.CoreData;
import com.evvotec.iaclea.fragments.CampusInfoFragment;
import com.evvotec.iaclea.managers.BrandingManager;
import com.evvotec.iaclea.model.Institution;
import com.evvotec.iaclea.model.InstitutionRanking;
import com.evvotec.iaclea.utils.Constants;

public class CampusInfoActivity extends BaseActivity {

	public final static String EXTRA_SELECTED_YEAR = "SELECTED_YEAR";
	private CampusInfoFragment campusInfoFragment;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, because a window feature can't be requested once
		// content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.campusinfoview);
		
		BrandedCampus campus = BrandingManager.getBrandedCampus(this);

		TextView tv = (TextView)findViewById(R.id.rdtitle);
		
		
		tv.setText(campus.getName());
		
		// Falls back to Constants.DEFAULT_YEAR when the launching intent has no year extra.
		int year = getIntent().getIntExtra(EXTRA_SELECTED_YEAR, Constants.DEFAULT_YEAR);

		Institution institution = CoreData.getInstance().getSelectedInstitution();
		InstitutionRanking iRanking = institution.getRanking(year);
		
		// The fragment exists only after setContentView has inflated the layout, so this lookup
		// has to follow it.
		campusInfoFragment = (CampusInfoFragment)getSupportFragmentManager().findFragmentById(R.id.campus_info_fragment);
		campusInfoFragment.setInfo(institution, iRanking);

	}

}
