package com.evvotec.iaclea.uihelpers;

import android.view.View;
import android.widget.TextView;

import com.evvotec.iaclea.R;
import com.evvotec.iaclea.model.Institution;
import com.evvotec.iaclea.model.InstitutionRanking;
import com.evvotec.iaclea.model.Officer;

/**
 * Fills the campusinfo views of a screen with an institution's details, officer and enrollment.
 * A view the screen's layout lacks is skipped.
 */
public class CampusInfoHelper {

	public static void updateCampusInfo(View view, Institution institution, InstitutionRanking ranking) {
		setText(view, R.id.info_title, institution.getTitle());
		setText(view, R.id.info_campusname, institution.getCampusNameText());
		setText(view, R.id.info_citystate, institution.getFullCityState());
		setText(view, R.id.info_sector, institution.getSector() != null ? institution.getStringSector() : "");

		// Officer views are hidden when there is no officer with a name.
		Officer officer = institution.getOfficer();
		boolean hasOfficer = institution.hasOfficer();
		setText(view, R.id.info_officer, hasOfficer ? officer.getName() + "\n" + officer.getTitle() : null);
		setText(view, R.id.info_officerphone, hasOfficer ? officer.getTelephoneText() : null);

		updateRankingInfo(view, ranking);
	}

	/**
	 * Enrollment views are hidden when the ranking is null or has no enrollment.
	 */
	public static void updateRankingInfo(View view, InstitutionRanking ranking) {
		boolean hasEnrollment = ranking != null && ranking.hasEnrollment();
		setText(view, R.id.info_enrollment, hasEnrollment ? ranking.getEnrollmentText() : null);
		setText(view, R.id.info_generalenrollment, hasEnrollment ? ranking.getGeneralEnrollmentText() : null);
	}

	/**
	 * A null text hides the view.
	 */
	private static void setText(View view, int id, CharSequence text) {
		TextView textView = (TextView) view.findViewById(id);
		if (textView != null) {
			textView.setText(text);
			textView.setVisibility(text != null ? View.VISIBLE : View.GONE);
		}
	}
}
