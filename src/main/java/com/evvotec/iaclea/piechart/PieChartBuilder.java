/*
 * Builds a five-slice pie on a PieChartView from one institution's yearly rates and the matching
 * national rates. When a slice is tapped, it shows a popup with both figures. buildPieChart must
 * run first: it fills the slice list, gives it to the view, installs the touch handler and creates
 * the popup whose views showPopUp writes to. Tapping the popup opens CrimeStatsActivity for the
 * chosen crime. clean dismisses a popup that is still open.
 */
package com.evvotec.iaclea.piechart;

import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evvotec.iaclea.CrimeStatsActivity;
import com.evvotec.iaclea.R;
import com.evvotec.iaclea.model.CrimePieObject;
import com.evvotec.iaclea.model.InstitutionRanking;
import com.evvotec.iaclea.model.National;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class PieChartBuilder {
	/**
	 * One list instance for the builder's whole life; the view keeps a reference to it after
	 * setData.
	 */
	private List<PieItem> pieData = new ArrayList<PieItem>(0);

	private Context mContext;
	private PieChartView pieChart;
	
	/**
	 * Null until the first buildPieChart; later builds reuse it.
	 */
	public PopupWindow pieItemPopUp;
	private TextView itemTitle;
	private TextView campusValueText;
	private TextView nationalValueText;
	private LinearLayout popupLayout;
	private ImageView arrowButton;
	
	/**
	 * The slice whose popup was shown last; a repeat tap on a slice with the same colour does
	 * nothing.
	 */
	private PieItem lastPieItem;
	
	public PieChartBuilder(Context c) {
		mContext = c;
	}
	
	/**
	 * width and height are the area the view draws the pie in, and the smaller of the two sets the
	 * full radius.
	 */
	public void buildPieChart(final PieChartView pieChartView, InstitutionRanking iRank, National nRank, int width, int height) {
		pieChart = pieChartView;
		// The same list is passed to the view, so old slices must go before refilling it. The
		// last tapped slice goes with them, so the next tap opens a popup whatever its colour.
		pieData.clear();
		lastPieItem = null;
		
		List<CrimePieObject> crimes = getCrimePieData(iRank, nRank);
		for (CrimePieObject crime : crimes) {
			PieItem pieItem = new PieItem();
			// All slices get the same share: 20 out of the total of 100 passed to setData, so each
			// slice spans 72 degrees.
			pieItem.count = 20;
			pieItem.crimeObject = crime;
			pieData.add(pieItem);
		}
		
		pieChartView.setGeometry(width, height);
		pieChartView.setData(pieData, 100);
		// Returning true on ACTION_DOWN makes the view keep the gesture, so ACTION_UP arrives.
		// Without it, the tap would never be handled.
		pieChartView.setOnTouchListener(new OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
		        boolean ret = false;
		        
		        if (event.getAction() == MotionEvent.ACTION_DOWN) {
		            ret = true;
		        }
		        else if (event.getAction() == MotionEvent.ACTION_UP) {
		            // Uses the angles recorded during the last onDraw; returns null when no slice
		            // contains the touch angle.
		            PieItem pieItem = pieChartView.getClickedItem(event);
		            if (pieItem != null)
		            	showPopUp(pieItem, event);
		        }
		        return ret;
			}
		});
		
		pieChartView.invalidate();
		
		// Runs last; on a rebuild it only closes the popup that is already open.
		buildItemPopUp();
	}
	
	/**
	 * The list order (alcohol, violent, property, weapons, drug) is the drawing order clockwise
	 * from the view's start angle. Unit id and year come only from iRank; nRank supplies only its
	 * rates.
	 */
	private List<CrimePieObject> getCrimePieData(InstitutionRanking iRank, National nRank) {
		List<CrimePieObject> crimes = new ArrayList<CrimePieObject>(5);
		
		CrimePieObject cObj;
		cObj = new CrimePieObject();
		cObj.setUnitID(iRank.getUnitID());
		cObj.setYear(iRank.getYear());
		cObj.setTitle(InstitutionRanking.ALCOHOL_TITLE);
		cObj.setColor(InstitutionRanking.ALCOHOL_COLOR);
		cObj.setCampusValue(iRank.getAlcohol());
		cObj.setNationalValue(nRank.getAlcohol());
		crimes.add(cObj);
		
		cObj = new CrimePieObject();
		cObj.setUnitID(iRank.getUnitID());
		cObj.setYear(iRank.getYear());
		cObj.setTitle(InstitutionRanking.VIOLENT_TITLE);
		cObj.setColor(InstitutionRanking.VIOLENT_COLOR);
		cObj.setCampusValue(iRank.getViolent());
		cObj.setNationalValue(nRank.getViolent());
		crimes.add(cObj);
		
		cObj = new CrimePieObject();
		cObj.setUnitID(iRank.getUnitID());
		cObj.setYear(iRank.getYear());
		cObj.setTitle(InstitutionRanking.PROPERTY_TITLE);
		cObj.setColor(InstitutionRanking.PROPERTY_COLOR);
		cObj.setCampusValue(iRank.getProperty());
		cObj.setNationalValue(nRank.getProperty());
		crimes.add(cObj);
		
		cObj = new CrimePieObject();
		cObj.setUnitID(iRank.getUnitID());
		cObj.setYear(iRank.getYear());
		cObj.setTitle(InstitutionRanking.WEAPONS_TITLE);
		cObj.setColor(InstitutionRanking.WEAPONS_COLOR);
		cObj.setCampusValue(iRank.getWeapon());
		cObj.setNationalValue(nRank.getWeapon());
		crimes.add(cObj);
		
		cObj = new CrimePieObject();
		cObj.setUnitID(iRank.getUnitID());
		cObj.setYear(iRank.getYear());
		cObj.setTitle(InstitutionRanking.DRUG_TITLE);
		cObj.setColor(InstitutionRanking.DRUG_COLOR);
		cObj.setCampusValue(iRank.getDrug());
		cObj.setNationalValue(nRank.getDrug());
		crimes.add(cObj);
		
		return crimes;
	}
	
	public PieChartView getPieChart() {
		return pieChart;
	}
	
	private void buildItemPopUp() {
		// On a rebuild the popup and its child views are kept, and only a visible popup is closed.
		if (pieItemPopUp != null) {
			if (pieItemPopUp.isShowing()) {
				pieItemPopUp.dismiss();
			}
		} else {
			LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			
			View view = inflater.inflate(R.layout.pieitem_popup, null, false);
			itemTitle = (TextView) view.findViewById(R.id.item_title);
			campusValueText = (TextView) view.findViewById(R.id.campus_info);
			nationalValueText = (TextView) view.findViewById(R.id.national_info);
			popupLayout = (LinearLayout) view.findViewById(R.id.pie_view);
			arrowButton = (ImageView) view.findViewById(R.id.arrow_todetails);
			
			// Created with focusable false, so it does not take focus from the window behind it.
			pieItemPopUp = new PopupWindow(view, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, false);
		}		
	}
	
	private void showPopUp(PieItem pieItem, MotionEvent event) {
		// Compares colours rather than objects, so a tap on the slice already shown is ignored,
		// while a tap on another slice replaces the popup.
		if (lastPieItem == null || lastPieItem.getColor() != pieItem.getColor()) {
			if (pieItemPopUp.isShowing()) {
				pieItemPopUp.dismiss();
			}
			
			itemTitle.setText(pieItem.crimeObject.getTitle());
			// Always two decimals: 3.456 is shown as "3.46" and 0.5 as "0.50".
			DecimalFormat df = new DecimalFormat("#0.00");
			campusValueText.setText("Campus is " + df.format(pieItem.crimeObject.getCampusValue()) + " per 1000");
			nationalValueText.setText("National is " + df.format(pieItem.crimeObject.getNationalValue()) + " per 1000");
			
			// Copied into final locals so the anonymous listener below captures the values of this
			// slice.
			final int year = pieItem.crimeObject.getYear();
			final int unitID = pieItem.crimeObject.getUnitID();
			final int crimeType = pieItem.crimeObject.getColor();
			final String crimeTitle = pieItem.crimeObject.getTitle();
			OnClickListener clickListener = new OnClickListener() {
				@Override
				public void onClick(View v) {
					pieItemPopUp.dismiss();
					// Cleared so that, after the details screen, tapping the same slice shows the
					// popup again.
					lastPieItem = null;
					
					Intent i = new Intent(v.getContext(), CrimeStatsActivity.class);
					i.putExtra(CrimeStatsActivity.EXTRA_UNITID, unitID);
					i.putExtra(CrimeStatsActivity.EXTRA_YEAR, year);
					i.putExtra(CrimeStatsActivity.EXTRA_CRIME_TYPE, crimeType);
					i.putExtra(CrimeStatsActivity.EXTRA_CRIME_TITLE, crimeTitle);
					v.getContext().startActivity(i);
				}
			};
			
			// The whole popup and its arrow run the same action.
			popupLayout.setOnClickListener(clickListener);
			arrowButton.setOnClickListener(clickListener);
			
			// Centres the popup on the touch: with width 200 and a tap at rawX 400, the left edge
			// lands at 300. The width is measured in pixels, as it is before the first show.
			pieItemPopUp.getContentView().measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
			int popUpWidth = pieItemPopUp.getContentView().getMeasuredWidth();
			// The popup's top edge sits at the touch's raw screen Y, just under the finger.
			pieItemPopUp.showAtLocation(pieChart, Gravity.NO_GRAVITY, (int)(event.getRawX() - (popUpWidth * 0.5f)), (int)event.getRawY());
			
			lastPieItem = pieItem;
		}
	}
	
	/**
	 * Safe to call before any build because it checks for a null popup.
	 */
	public void clean() {
		if (pieItemPopUp != null && pieItemPopUp.isShowing())
			pieItemPopUp.dismiss();
	}
}
