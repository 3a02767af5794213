/*
 * Base fragment that draws a pie chart comparing one institution's ranking with the national
 * figures for a year, plus a year label, an optional title and crime-category icons. onCreateView
 * builds the views through initializeFragmentView from the layout that getLayoutResourceID
 * returns, so subclasses can swap the layout and add controls. Values stored by setPieRadius,
 * showSliceText, setTitle and setRankings take effect in onActivityCreated. updateChart(year,
 * institution) redraws later.
 */
package com.evvotec.iaclea.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evvotec.iaclea.R;
import com.evvotec.iaclea.model.Institution;
import com.evvotec.iaclea.model.InstitutionRanking;
import com.evvotec.iaclea.model.National;
import com.evvotec.iaclea.piechart.PieChartBuilder;
import com.evvotec.iaclea.piechart.PieChartView;

public class ChartViewFragment extends Fragment {

	/**
	 * Zero means the chart uses its measured size. A positive radius fixes both the layout and the
	 * drawing size at twice this value.
	 */
	protected int pieRadius = 0;
	protected boolean showSlice = true;
	public PieChartBuilder pieBuilder;
	
	protected View fragmentView;
	protected PieChartView pieChart;
	protected RelativeLayout pieLayout;
	protected TextView yearTextView;
	protected TextView titleText;
	protected TextView sliceText;
	protected View iconsView;
	protected InstitutionRanking iRanking;
	protected National nRanking;
	protected String title;
	
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		initializeFragmentView(inflater, container);
		return fragmentView;
	}
	
	protected void initializeFragmentView (LayoutInflater inflater, ViewGroup container) {
		fragmentView = inflater.inflate(getLayoutResourceID(), container, false);
		pieChart = (PieChartView) fragmentView.findViewById(R.id.piechart);
		pieLayout = (RelativeLayout) fragmentView.findViewById(R.id.pielayout);
		yearTextView = (TextView) fragmentView.findViewById(R.id.year_text);
		titleText = (TextView) fragmentView.findViewById(R.id.pietitle);
		sliceText = (TextView) fragmentView.findViewById(R.id.slicetext);
		
		// A new builder is made each time the view is built.
		pieBuilder = new PieChartBuilder(getActivity());
		
		iconsView = fragmentView.findViewById(R.id.icons);
	}

	/**
	 * An override must return a layout holding pielayout and year_text, which updateChart uses
	 * without null checks, and piechart, which the drawing uses.
	 */
	protected int getLayoutResourceID () {
		return R.layout.chartfragment;
	}
	
	public void updateIcons () {
		if (iconsView != null && iRanking != null) {
			ImageView iView = (ImageView)iconsView.findViewById(R.id.iconweapon);
			iView.setEnabled(iRanking.hasWeaponsViolations());
			iView = (ImageView)iconsView.findViewById(R.id.iconproperty);
			iView.setEnabled(iRanking.hasPropertyCrimes());
			iView = (ImageView)iconsView.findViewById(R.id.iconalcohol);
			iView.setEnabled(iRanking.hasAlcoholViolations());
			iView = (ImageView)iconsView.findViewById(R.id.iconviolent);
			iView.setEnabled(iRanking.hasViolentCrimes());
			iView = (ImageView)iconsView.findViewById(R.id.icondrug);
			iView.setEnabled(iRanking.hasDrugViolations());
		}
	}
	
	/**
	 * Lets a parent supply an icons view from outside this fragment's layout.
	 */
	public void updateIcons (View view) {
		this.iconsView = view;
		updateIcons();
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		// For example, radius 120 sets the layout to 240 by 240 pixels before the first draw.
		if (pieRadius > 0) {
			ViewGroup.LayoutParams params = pieLayout.getLayoutParams();
			params.height = pieRadius * 2;
			params.width = pieRadius * 2;
			Log.d(ChartViewFragment.class.getName(), "Radius: " + pieRadius);
			pieLayout.setLayoutParams(params);
		}
		
		if (!showSlice && sliceText != null)
			sliceText.setVisibility(View.GONE);
		
		updateChart();
	}

	/**
	 * Does nothing here; a subclass that needs the institution overrides it.
	 */
	public void setInstitution (Institution institution) {
		
	}
	
	public void updateChart (int year, Institution institution) {
		// Either ranking may be null for a given year. A null ranking leaves the chart as it was.
		iRanking = institution.getRanking(year);
		nRanking = institution.getNationalRanking(year);
		updateChart();
	}
	
	public void updateChart () {
		// The pie compares the campus with the nation, so it needs both rankings.
		if (iRanking != null && nRanking != null && pieLayout != null)
		{
			// Drawing is queued on the layout's thread, so when the radius is zero the chart's
			// measured size is read later rather than right now.
			pieLayout.post(new Runnable() {
				@Override
				public void run() {
					int w, h;
					if (pieRadius > 0) {
						w = pieRadius*2;
						h = pieRadius*2;
					}
					else {
						w = pieChart.getMeasuredWidth();
						h = pieChart.getMeasuredHeight();
					}
					Log.d(ChartViewFragment.class.getName(), "w/h: " + w + "/" + h);
					
					pieLayout.invalidate();
					pieBuilder.buildPieChart(pieChart, iRanking, nRanking, w, h);
				}
			});
			
			// The year shown comes from the national ranking.
			yearTextView.setText(String.valueOf(nRanking.getYear()));
			if (titleText != null && title != null)
				titleText.setText(title);
			
			updateIcons();
		}
	}
	
	/**
	 * This only stores the rankings; updateChart or onActivityCreated does the drawing.
	 */
	public void setRankings(National nRanking, InstitutionRanking iRanking) {
		this.nRanking = nRanking;
		this.iRanking = iRanking;
	}
	
	/**
	 * pieBuilder exists only after onCreateView, so this must not run earlier.
	 */
	public void onBackPressed () {
		pieBuilder.clean();
	}
	
	public void setTitle (String title) {
		this.title = title;
	}
	
	public void setPieRadius (int radius) {
		this.pieRadius = radius;
	}
	
	public void showSliceText (boolean showslice) {
		this.showSlice = showslice;
	}
}
