/*
 * Drives the crime chart, campus info and crime statistics screens through Robolectric against the
 * bundled campus database, and checks the database sums and the recent and saved campus lists
 * directly. Setup selects the campus of unit 900001 in the CoreData singleton, and the screens
 * read the selected campus from there, so a test either keeps that campus or replaces it before
 * building an activity. Shared preferences such as the instructions flag persist within a test, so
 * one test can hide the overlay and then see a second activity start without it. Qualifier configs
 * switch some tests to the large landscape layouts, where campus panels sit beside the chart or
 * the statistics.
 */
package com.evvotec.iaclea;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evvotec.iaclea.data.CoreData;
import com.evvotec.iaclea.database.CampusDatabaseHelper;
import com.evvotec.iaclea.fragments.ChartViewFragment;
import com.evvotec.iaclea.model.CrimeItem;
import com.evvotec.iaclea.model.Institution;
import com.evvotec.iaclea.model.InstitutionRanking;
import com.evvotec.iaclea.utils.InstitutionHelper;
import com.evvotec.iaclea.utils.SettingsHelper;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The crime chart, campus info, crime statistics and recent campuses on the bundled campus database, and the crime sums they rest on. */
@RunWith(RobolectricTestRunner.class)
public class CrimeStatisticsTest {

	/**
	 * Application context, set in setup and used by tests that build intents or query the
	 * database.
	 */
	private Context ctx;

	@Before
	public void select() {
		ctx = RuntimeEnvironment.getApplication();
		// The campus is loaded with its rankings and officer, which the pie slices and the officer
		// line on campus info read; the test without rankings replaces it.
		CoreData.getInstance().setSelectedInstitution(
				InstitutionHelper.getInstitutionWithRankingsAndOfficer(ctx, 900001));
	}

	/**
	 * Fails with a ClassCastException if the id is not a TextView, which is wanted in a test.
	 */
	private static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	private static String text(Activity a, int id) {
		return text(a.getWindow().getDecorView(), id);
	}

	/**
	 * Runs every task queued on the main looper, so work the screens have posted finishes before
	 * the next assertion.
	 */
	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void crimeChartOverlayPieYearsAndLinks() {
		CrimeViewActivity a = Robolectric.buildActivity(CrimeViewActivity.class).setup().get();
		View overlay = a.findViewById(R.id.instructions_layout);
		// On a fresh install the instructions overlay covers the chart.
		assertEquals(View.VISIBLE, overlay.getVisibility());
		a.findViewById(R.id.buttonfaq).performClick();
		// While the overlay is up the FAQ button starts nothing; after it is hidden the same
		// button opens the FAQ with index 0.
		assertNull(shadowOf(a).getNextStartedActivity());
		a.findViewById(R.id.button_hide).performClick();
		assertEquals(View.GONE, overlay.getVisibility());
		// Hiding the overlay also stores the flag, which the second activity at the end of the
		// test reads.
		assertFalse(SettingsHelper.getShowInstructions(a));
		idle();
		assertEquals("2012", text(a, R.id.year_text));

		// a tap below the centre (90 degrees) lands in the first slice, alcohol
		ChartViewFragment chart = (ChartViewFragment) a.getSupportFragmentManager().findFragmentById(R.id.crime_chart_fragment);
		View pie = a.findViewById(R.id.piechart);
		// Drawn once into an off-screen 100 by 100 bitmap before any touch, so the pie has a
		// rendered frame for the tap to hit.
		pie.draw(new Canvas(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888))); // the frame
		// Example: for a view w by h the tap lands at (w/2, h/2 + 20), straight below the centre,
		// which is 90 degrees because screen y grows downwards.
		float x = pie.getWidth() / 2f, y = pie.getHeight() / 2f + 20;
		long t = SystemClock.uptimeMillis();
		// Down and up at the same point and time make a tap rather than a drag.
		pie.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		pie.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0));
		// The popup is read straight from the chart fragment's pie builder field.
		PopupWindow popup = chart.pieBuilder.pieItemPopUp;
		assertTrue(popup.isShowing());
		View content = popup.getContentView();
		assertEquals(InstitutionRanking.ALCOHOL_TITLE, text(content, R.id.item_title));
		// Both rates are shown per 1000 with two decimals, campus first and national below.
		assertEquals("Campus is 4.90 per 1000", text(content, R.id.campus_info));
		assertEquals("National is 4.60 per 1000", text(content, R.id.national_info));
		content.findViewById(R.id.arrow_todetails).performClick();
		Intent stats = shadowOf(a).getNextStartedActivity();
		assertEquals(CrimeStatsActivity.class.getName(), stats.getComponent().getClassName());
		// The three extras are joined so one assertion checks unit, year and crime; the crime
		// extra holds the alcohol colour constant.
		assertEquals("900001 2012 " + InstitutionRanking.ALCOHOL_COLOR, stats.getIntExtra("EXTRA_UNITID", 0) + " "
				+ stats.getIntExtra("EXTRA_YEAR", 0) + " " + stats.getIntExtra("EXTRA_CRIME", 0));

		a.findViewById(R.id.buttonyear).performClick();
		AlertDialog years = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		// The chart opened on 2012; item 1 of the year list is 2011.
		assertEquals("2011", years.getListView().getAdapter().getItem(1).toString());
		shadowOf(years).clickOnItem(1);
		idle();
		assertEquals("2011", text(a, R.id.year_text));
		a.findViewById(R.id.title).performClick();
		Intent info = shadowOf(a).getNextStartedActivity();
		assertEquals(CampusInfoActivity.class.getName(), info.getComponent().getClassName());
		// Campus info receives the year now shown, 2011, not the starting 2012.
		assertEquals(2011, info.getIntExtra(CampusInfoActivity.EXTRA_SELECTED_YEAR, 0));
		a.findViewById(R.id.buttonfaq).performClick();
		assertEquals(0, shadowOf(a).getNextStartedActivity().getIntExtra("faq", -1));
		a.findViewById(R.id.buttonabouthate).performClick();
		// This button shows a dialog instead of starting an activity.
		assertTrue(ShadowAlertDialog.getLatestDialog().isShowing());

		CrimeViewActivity again = Robolectric.buildActivity(CrimeViewActivity.class).setup().get();
		// A new activity reads the stored flag and starts with the overlay gone.
		assertEquals(View.GONE, again.findViewById(R.id.instructions_layout).getVisibility());
	}

	@Test
	public void crimeChartWithoutRankingsStillOpensCampusInfo() {
		// Taken straight from the database without the rankings helper; the title still opens
		// campus info, but the intent then carries no year extra.
		CoreData.getInstance().setSelectedInstitution(CampusDatabaseHelper.getDB(ctx).getInstitution(900001));
		// Turned off up front so the overlay does not cover the chart.
		SettingsHelper.setShowInstructions(ctx, false);
		CrimeViewActivity a = Robolectric.buildActivity(CrimeViewActivity.class).setup().get();
		idle();
		a.findViewById(R.id.title).performClick();
		Intent info = shadowOf(a).getNextStartedActivity();
		assertEquals(CampusInfoActivity.class.getName(), info.getComponent().getClassName());
		assertFalse(info.hasExtra(CampusInfoActivity.EXTRA_SELECTED_YEAR));
	}

	@Test
	public void campusInfoShowsDetailsForTheYear() {
		Intent i = new Intent(ctx, CampusInfoActivity.class).putExtra(CampusInfoActivity.EXTRA_SELECTED_YEAR, 2011);
		// The year extra picks the 2011 figures: 5200 women and 4800 men, where the tablet test
		// shows 5300 and 4900 for 2012.
		CampusInfoActivity a = Robolectric.buildActivity(CampusInfoActivity.class, i).setup().get();
		assertEquals("Harborview College", text(a, R.id.info_title));
		assertEquals("MAIN CAMPUS", text(a, R.id.info_campusname));
		// Officer name and title are joined by a newline.
		assertEquals("Pat Example\nChief of Campus Police", text(a, R.id.info_officer));
		assertEquals("5200 women/4800 men (estimated)", text(a, R.id.info_enrollment));
		assertTrue(a.findViewById(R.id.iconalcohol).isEnabled());

		// the sector label is the text before the first comma, if there is one
		Institution campus = CoreData.getInstance().getSelectedInstitution();
		campus.setSector(null);
		// A null sector gives an empty label rather than throwing.
		assertEquals("", campus.getStringSector());
		campus.setSector("Public");
		// With no comma the whole sector is used, in upper case.
		assertEquals("PUBLIC", campus.getStringSector());
	}

	@Test
	@Config(qualifiers = "large-land")
	public void crimeChartOnATabletShowsCampusInfoBesideThePie() {
		SettingsHelper.setShowInstructions(ctx, false);
		CrimeViewActivity a = Robolectric.buildActivity(CrimeViewActivity.class).setup().get();
		idle();
		assertEquals("2012", text(a, R.id.year_text));
		assertEquals("Harborview College", text(a, R.id.info_title));
		assertEquals("Harborview,EX 00001", text(a, R.id.info_citystate));
		assertEquals("5300 women/4900 men (estimated)", text(a, R.id.info_enrollment));
		a.findViewById(R.id.buttonyear).performClick();
		shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).clickOnItem(1);
		idle();
		assertEquals("2011", text(a, R.id.year_text));
		// Switching to 2011 updates the side panel from 5300/4900 to 5200/4800.
		assertEquals("5200 women/4800 men (estimated)", text(a, R.id.info_enrollment));

		a.findViewById(R.id.buttonfaq).performClick();
		Intent faq = shadowOf(a).getNextStartedActivity();
		// On a tablet the FAQ opens as the dialog activity, still with index 0.
		assertEquals(FAQsDialogActivity.class.getName(), faq.getComponent().getClassName());
		assertEquals(0, faq.getIntExtra("faq", -1));
		FAQsActivity faqs = Robolectric.buildActivity(FAQsDialogActivity.class, faq).setup().get();
		((AdapterView<?>) faqs.findViewById(R.id.faq_list)).performItemClick(null, 1, 1);
		assertEquals(FAQAnswerDialogActivity.class.getName(), shadowOf(faqs).getNextStartedActivity().getComponent().getClassName());
	}

	/**
	 * Opens the property crime statistics of unit 900001 for 2012 and idles so the pages are built
	 * before the caller reads them.
	 */
	private CrimeStatsActivity crimeStats() {
		Intent i = new Intent(ctx, CrimeStatsActivity.class).putExtra(CrimeStatsActivity.EXTRA_UNITID, 900001)
				.putExtra(CrimeStatsActivity.EXTRA_YEAR, 2012)
				.putExtra(CrimeStatsActivity.EXTRA_CRIME_TYPE, InstitutionRanking.PROPERTY_COLOR)
				.putExtra(CrimeStatsActivity.EXTRA_CRIME_TITLE, InstitutionRanking.PROPERTY_TITLE);
		CrimeStatsActivity a = Robolectric.buildActivity(CrimeStatsActivity.class, i).setup().get();
		idle();
		return a;
	}

	@Test
	@Config(qualifiers = "large-land")
	public void crimeStatsOnATabletShowsCampusPanelsAndFullLabels() {
		CrimeStatsActivity a = crimeStats();
		// The tablet layout has no legend button, unlike the phone layout used in the next test.
		assertNull(a.findViewById(R.id.buttonlegend));
		List<Fragment> pages = a.getSupportFragmentManager().getFragments();
		// Page 0 is the main campus and page 1 the branch, each with its own info panel.
		assertEquals("Harborview College", text(pages.get(0).getView(), R.id.info_title));
		assertEquals("Bayside,EX 00003", text(pages.get(1).getView(), R.id.info_citystate));
		AdapterView<?> grid = (AdapterView<?>) pages.get(0).getView().findViewById(R.id.gridview);
		// Rows have seven cells, so index 21 starts the fourth row, motor vehicle theft, shown
		// with its full label.
		assertEquals("Motor Vehicle Theft", grid.getAdapter().getItem(21));
		a.findViewById(R.id.buttonfaq).performClick();
		Intent faq = shadowOf(a).getNextStartedActivity();
		assertEquals(FAQsDialogActivity.class.getName(), faq.getComponent().getClassName());
		// The statistics screen opens the FAQ at index 1, not the chart's 0.
		assertEquals(1, faq.getIntExtra("faq", -1));
	}

	@Test
	public void crimeStatsPagesEachCampusWithListAndGrid() {
		CrimeStatsActivity a = crimeStats();
		// On a phone a toast tells the user more campus pages lie to the side.
		assertEquals("Swipe for Branch Campus Info", ShadowToast.getTextOfLatestToast());
		List<Fragment> pages = a.getSupportFragmentManager().getFragments();
		View main = pages.get(0).getView();
		assertEquals("2012 PROPERTY CRIMES", text(main, R.id.crime_title));
		// The branch page name puts campus and branch on separate lines.
		assertEquals("Harborview College\nBayside Campus", text(pages.get(1).getView(), R.id.campusname));
		// Row 1 of the list is burglary, with the count of 18 that the sums test also gets.
		assertEquals(18, ((CrimeItem) ((AdapterView<?>) main.findViewById(R.id.crimelist)).getAdapter().getItem(1)).getCount());
		// Burglary per location, total without student housing (11), change from 2011's 14
		AdapterView<?> grid = (AdapterView<?>) main.findViewById(R.id.gridview);
		// 28 cells in rows of seven: burglary takes cells 14 to 20 and motor vehicle theft starts
		// at 21.
		assertEquals(28, grid.getAdapter().getCount());
		StringBuilder row = new StringBuilder();
		for (int c = 14; c < 21; c++)
			row.append(grid.getAdapter().getItem(c)).append('|');
		assertEquals("Burglary|3|15|0|11|18|4|", row.toString());
		// the red rise in that row's last cell does not stay on the label cell that reuses its view
		View cell = grid.getAdapter().getView(20, null, grid);
		assertEquals(Color.RED, ((TextView) cell.findViewById(R.id.gridtext)).getCurrentTextColor());
		// Cell 20's view is passed back as the convert view for label cell 21, so the adapter must
		// reset the colour it set for the rise.
		cell = grid.getAdapter().getView(21, cell, grid);
		assertEquals(Color.BLACK, ((TextView) cell.findViewById(R.id.gridtext)).getCurrentTextColor());

		a.findViewById(R.id.buttonlegend).performClick();
		assertEquals(LegendActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		a.findViewById(R.id.buttonfaq).performClick();
		Intent faq = shadowOf(a).getNextStartedActivity();
		assertEquals(FAQsActivity.class.getName(), faq.getComponent().getClassName());
		assertEquals(1, faq.getIntExtra("faq", -1));

		// a rotation re-creates the pages with the same campuses
		a = Robolectric.buildActivity(CrimeStatsActivity.class, a.getIntent()).setup().recreate().get();
		idle();
		pages = a.getSupportFragmentManager().getFragments();
		assertEquals("2012 PROPERTY CRIMES", text(pages.get(0).getView(), R.id.crime_title));
		assertEquals("Harborview College\nBayside Campus", text(pages.get(1).getView(), R.id.campusname));
	}

	/**
	 * Joins each item as title=count separated by spaces; an empty list gives an empty string.
	 */
	private static String counts(List<CrimeItem> items) {
		StringBuilder s = new StringBuilder();
		for (CrimeItem c : items)
			s.append(c.getTitle()).append('=').append(c.getCount()).append(' ');
		return s.toString().trim();
	}

	@Test
	public void crimeSumsLeaveOutStudentHousingUnlessAsked() {
		CampusDatabaseHelper db = CampusDatabaseHelper.getDB(ctx);
		assertEquals("Disciplinary Referrals=29 Arrests=18", counts(db.getAlcoholCrimes(900001, 2012, false)));
		// Passing true adds student housing: referrals rise from 29 to 51 and arrests from 18 to
		// 26.
		assertEquals("Disciplinary Referrals=51 Arrests=26", counts(db.getAlcoholCrimes(900001, 2012, true)));
		assertEquals("Disciplinary Referrals=1 Arrests=2", counts(db.getWeaponCrimes(900001, 2012, false)));
		assertEquals("Disciplinary Referrals=14 Arrests=15", counts(db.getDrugCrimes(900001, 2012, false)));
		assertEquals("Arson=0 Burglary=18 Motor Vehicle Theft=8", counts(db.getPropertyCrimes(900001, 2012, false)));
		// Violent crimes come back in this fixed order, rows with zero included.
		assertEquals("NonForcible Sex Offenses=1 Forcible Sex Offenses=2 Murder/Non-neg mnslghtr=0 "
				+ "Negligent Manslaughter=0 Aggravated Assault=4 Robbery=2", counts(db.getViolentCrimes(900001, 2012, false)));
	}

	@Test
	public void recentsAndSavedCampusesMoveToFront() {
		CampusDatabaseHelper db = CampusDatabaseHelper.getDB(ctx);
		Institution harbor = db.getInstitution(900001), valley = db.getInstitution(900003);
		InstitutionHelper.addRecent(ctx, harbor);
		InstitutionHelper.addRecent(ctx, valley);
		// Adding a campus already in the list moves it to the front instead of adding a second
		// entry, so two remain with unit 900001 first.
		InstitutionHelper.addRecent(ctx, harbor);
		List<Institution> recents = InstitutionHelper.getRecentInstitutions(ctx);
		assertEquals(2, recents.size());
		assertEquals(900001, recents.get(0).getUnitID());
		assertEquals(900003, recents.get(1).getUnitID());
		InstitutionHelper.clearRecents(ctx);
		assertTrue(InstitutionHelper.getRecentInstitutions(ctx).isEmpty());

		// Saved campus news is its own list: only the added campus counts as saved, and it heads
		// the feed list.
		InstitutionHelper.addCampusNews(ctx, valley);
		assertTrue(InstitutionHelper.isCampusAdded(ctx, valley));
		assertFalse(InstitutionHelper.isCampusAdded(ctx, harbor));
		assertEquals(900003, InstitutionHelper.getCampusFeed(ctx).get(0).getUnitID());
	}
}
