/*
 * Renders one crime category of one institution for one ranking year: a title, a list and a grid
 * of counts built by CrimeListBuilder and CrimeGridBuilder, a campus header and, on layouts that
 * have it, an info panel. onCreateView reads the fields to fill these views. onSaveInstanceState
 * writes the unit IDs, year, type and title under keys that onCreate reads back, so the same
 * fields can be rebuilt from the database when the framework re-creates the page.
 */
package com.evvotec.iaclea.fragments;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evvotec.iaclea.CampusInfoActivity;
import com.evvotec.iaclea.R;
import com.evvotec.iaclea.database.CampusDatabaseHelper;
import com.evvotec.iaclea.model.Institution;
import com.evvotec.iaclea.model.InstitutionRanking;
import com.evvotec.iaclea.uihelpers.CampusInfoHelper;
import com.evvotec.iaclea.uihelpers.CrimeGridBuilder;
import com.evvotec.iaclea.uihelpers.CrimeListBuilder;

/**
 * Data arrives through the constructor or setInfo, and onCreateView reads institution, iRanking
 * and crimeTitle, so all three must be non-null before the view is created. A page that the
 * framework re-creates loads them again from its saved state.
 */
@SuppressLint({"ValidFragment", "DefaultLocale"})
public class CrimePageFragment extends Fragment {
	
	// Root of the inflated page; updateHeader looks its views up here, so it must be set before
	// that call.
	private View fragmentView;
	private ListView crimesList;
	private GridView gridView;
	// Supplies the unit ID that both builders query by and the name shown in the header.
	private Institution institution;
	// Supplies the year used in the title, the queries and the header click.
	private InstitutionRanking iRanking;
	// Category code passed unchanged to both builders and saved under "crimeType".
	private int crimeType;
	private String crimeTitle;
	
	// The framework uses this no-argument constructor when it re-creates the page; the fields stay
	// null until onCreate restores them.
	public CrimePageFragment() {
	}
	
	public CrimePageFragment(Institution i, InstitutionRanking ranking, int crimeType, String crimeTitle) {
		setInfo(i, ranking, crimeType, crimeTitle);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Runs only when no data was set and saved state exists, so a fragment given data through
		// the constructor or setInfo keeps it.
		if (institution == null && savedInstanceState != null) {
			// The same query as CrimeStatsActivity's, keyed on the unit the rankings belong to.
			int year = savedInstanceState.getInt("year");
			// Walks every campus returned for the ranking unit and calls setInfo for each one
			// whose unit ID matches the saved one, so the last match wins.
			for (Institution i : CampusDatabaseHelper.getDB(getActivity()).getAllCampusesAndRankings(savedInstanceState.getInt("rankingUnitID")))
				if (i.getUnitID() == savedInstanceState.getInt("unitID"))
					setInfo(i, i.getRanking(year), savedInstanceState.getInt("crimeType"), savedInstanceState.getString("crimeTitle"));
		}
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// These keys must match the ones onCreate reads; renaming a key on one side alone breaks
		// restoration.
		outState.putInt("unitID", institution.getUnitID());
		// The ranking's unit ID is stored apart from the institution's because the restore query
		// is keyed on it.
		outState.putInt("rankingUnitID", iRanking.getUnitID());
		outState.putInt("year", iRanking.getYear());
		outState.putInt("crimeType", crimeType);
		outState.putString("crimeTitle", crimeTitle);
	}
	
	@SuppressLint("DefaultLocale")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{   
		Log.d(CrimePageFragment.class.getName(), "OnCreateView");
		fragmentView =  inflater.inflate(R.layout.crimestatspage, container, false);
		
		crimesList = (ListView) fragmentView.findViewById(R.id.crimelist);
		gridView = (GridView) fragmentView.findViewById(R.id.gridview);
		
		TextView title = (TextView) fragmentView.findViewById(R.id.crime_title);
		// For example, year 2012 and title "Burglary" show "2012 BURGLARY"; toUpperCase uses the
		// default locale, which is what the DefaultLocale suppression covers.
		title.setText(iRanking.getYear() + " " + crimeTitle.toUpperCase());
		
		// The campus info panel only exists in the tablet layout
		boolean isTablet = false;
		final LinearLayout cInfoLayout = (LinearLayout)fragmentView.findViewById(R.id.cinfo);
		// A null lookup means the layout has no info panel; the flag is then passed on to
		// CrimeGridBuilder.
		if (cInfoLayout != null) {
			CampusInfoHelper.updateCampusInfo(fragmentView, institution, iRanking);
			isTablet = true;
		}
		
		// Both steps look views up in fragmentView, so they must follow the inflate.
		updateCrimeStats(isTablet);
		updateHeader();
		
		return fragmentView;
	}
	
	private void updateHeader() {
		
		TextView campusNameText = (TextView)fragmentView.findViewById(R.id.campusname);
		// Either header view may be missing from the current layout, so each is null-checked
		// before use.
		if (campusNameText != null) {
			
			String title = "";
			// A null campus name gives just the title; otherwise the name goes on a second line,
			// e.g. "State University\nNorth Campus".
			if (institution.getCampusName() == null) {
				title = institution.getTitle();
			} else {
				title = institution.getTitle() + "\n" + institution.getCampusName();
			}
			
			campusNameText.setText(title);
		}

		RelativeLayout campusHeader = (RelativeLayout)fragmentView.findViewById(R.id.title);
		if (campusHeader != null) {
			
			campusHeader.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Only the year travels in the intent; no institution is passed to
					// CampusInfoActivity here.
					Intent i = new Intent(getActivity(), CampusInfoActivity.class);
					// The year is read from iRanking at click time.
					i.putExtra(CampusInfoActivity.EXTRA_SELECTED_YEAR, iRanking.getYear());
					startActivity(i);
				}
			});
		}
	}
	
	private void updateCrimeStats(boolean isTablet) {
		
		// Both builders get the same type, unit ID and year, so the list and the grid describe one
		// selection.
		CrimeListBuilder builder = new CrimeListBuilder(getActivity());
		builder.buildCrimeList(crimesList, crimeType, institution.getUnitID(), iRanking.getYear());
		
		CrimeGridBuilder gBuilder = new CrimeGridBuilder(getActivity(), isTablet);
		gBuilder.buildCrimeGrid(gridView, crimeType, institution.getUnitID(), iRanking.getYear());
	}
	
	// Only stores the values; a view that already exists is not refreshed, so this must be called
	// before onCreateView.
	public void setInfo(Institution i, InstitutionRanking ranking, int crimeType, String crimeTitle) {
		this.institution = i;
		this.iRanking = ranking;
		this.crimeType = crimeType;
		this.crimeTitle = crimeTitle;
	}
}
