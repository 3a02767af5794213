/*
 * Chart fragment with its own layout and a bottom bar. The bar holds an FAQ button that opens
 * FAQsActivity, a year button and an institution button. The year button lists the institution's
 * rankings in a dialog and redraws the chart for the year picked, so setInstitution must be called
 * before that dialog opens.
 */
package com.evvotec.iaclea.fragments;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;

import com.evvotec.iaclea.FAQsActivity;
import com.evvotec.iaclea.R;
import com.evvotec.iaclea.model.Institution;
import com.evvotec.iaclea.model.InstitutionRanking;
import com.evvotec.iaclea.model.National;

public class ComparisonPhoneChartFragment extends ChartViewFragment
{
	private Institution institution;
	private Button yearButton;
	
	@Override
	protected void initializeFragmentView(LayoutInflater inflater, ViewGroup container) {
		// The parent call comes first because the bottom bar's buttons are looked up in the view
		// it inflates.
		super.initializeFragmentView(inflater, container);
		
		initializeBottomBar();
		
	}
	
	@Override
	public void setInstitution(Institution institution) {
		this.institution = institution;
	}
	
	protected void initializeBottomBar() {
		Button faqButton = (Button) fragmentView.findViewById(R.id.buttonfaq);
		faqButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent faqActivityIntent = new Intent(ComparisonPhoneChartFragment.this.getActivity(),FAQsActivity.class);
				faqActivityIntent.putExtra("faq", 2);				
				startActivity(faqActivityIntent);
			}
		});
		
		yearButton = (Button) fragmentView.findViewById(R.id.buttonyear);
		yearButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showYearDialog();
			}
		});
		// The button is enabled here when rankings were set before the view was built; otherwise
		// setRankings or updateChart enables it later.
		if(iRanking !=null)
			yearButton.setEnabled(true);
		
		Button buttonInstitution = (Button) fragmentView.findViewById(R.id.buttoninstitution);
		buttonInstitution.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {

			}
		});
	}

	@Override
	protected int getLayoutResourceID () {
		return R.layout.comparisonphonechart;
	}
	
	@Override
	public void setRankings(National nRanking, InstitutionRanking iRanking) {
		super.setRankings(nRanking, iRanking);
		// setRankings may run before the view exists, hence the null check; updateChart below has
		// no such check and needs the view built.
		if (yearButton != null)
			yearButton.setEnabled(true);
		
	}
	@Override
	public void updateChart(int year, Institution institution) {
		super.updateChart(year, institution);
		yearButton.setEnabled(true);
	}
	
	private void showYearDialog (){

		// ArrayAdapter shows each ranking's toString in text_list_item, whose root must be a
		// TextView.
		final ArrayAdapter<InstitutionRanking> adapter = new ArrayAdapter<InstitutionRanking>(
				getActivity(), R.layout.text_list_item, institution.getInstitutionRankings());
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setAdapter(adapter, new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// The tapped row's index picks a ranking, and that ranking's year redraws the
				// chart for the stored institution.
				int year = adapter.getItem(which).getYear();
				updateChart (year, institution);
				updateIcons();
			}
		});
		AlertDialog d = builder.create();
		d.setTitle("Select Year");
		d.show();
	}
}
