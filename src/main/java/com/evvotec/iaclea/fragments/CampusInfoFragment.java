/*
 * Shows one institution's campus information with a row of crime-category icons. onActivityCreated
 * hands the stored institution and ranking to CampusInfoHelper and then sets the icons, so setInfo
 * must run before it. updateInstitutionRankingInfo repeats the ranking and icon part for the
 * ranking already stored.
 */
package com.evvotec.iaclea.fragments;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.evvotec.iaclea.R;
import com.evvotec.iaclea.model.Institution;
import com.evvotec.iaclea.model.InstitutionRanking;
import com.evvotec.iaclea.uihelpers.CampusInfoHelper;

public class CampusInfoFragment extends Fragment
{
	private View campusFragmentView;
	private Institution institution;
	private InstitutionRanking iRanking;
	
	public View onCreateView (LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The view is kept so the later update methods can look up its children.
		campusFragmentView = inflater.inflate(R.layout.campusinfo, container, false);
		return campusFragmentView;
	}
	
	@Override
	public void onActivityCreated (Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		CampusInfoHelper.updateCampusInfo(campusFragmentView, institution, iRanking);
		updateIcons();
	}
	
	public void setInfo (Institution institution, InstitutionRanking iRanking) {
		this.institution = institution;
		this.iRanking = iRanking;
	}
	
	/**
	 * Each icon is enabled when the ranking reports that kind of incident and disabled otherwise.
	 */
	protected void updateIcons () {
		LinearLayout layoutIcons = (LinearLayout) campusFragmentView.findViewById(R.id.iconslayout);
		// The icons row may be absent from the layout, in which case nothing happens; when it is
		// present, the ranking must be non-null.
		if (layoutIcons != null)
		{
			layoutIcons.setVisibility(View.VISIBLE);
			layoutIcons.setBackgroundColor(Color.DKGRAY);
			
			ImageView iView = (ImageView)campusFragmentView.findViewById(R.id.iconweapon);
			iView.setEnabled(iRanking.hasWeaponsViolations());
			iView = (ImageView)campusFragmentView.findViewById(R.id.iconproperty);
			iView.setEnabled(iRanking.hasPropertyCrimes());
			iView = (ImageView)campusFragmentView.findViewById(R.id.iconalcohol);
			iView.setEnabled(iRanking.hasAlcoholViolations());
			iView = (ImageView)campusFragmentView.findViewById(R.id.iconviolent);
			iView.setEnabled(iRanking.hasViolentCrimes());
			iView = (ImageView)campusFragmentView.findViewById(R.id.icondrug);
			iView.setEnabled(iRanking.hasDrugViolations());
		}
	}
	
	/**
	 * Call this only after onCreateView, since it reads the stored view; it uses the ranking given
	 * to setInfo.
	 */
	public void updateInstitutionRankingInfo () {
		CampusInfoHelper.updateRankingInfo(campusFragmentView, iRanking);
		updateIcons();
	}
}
