/*
 * Robolectric tests for the comparison chart pages, the legend and FAQ lists, and the national
 * data graph. The chart fragments are paged by a ViewPager placed on a plain FragmentActivity
 * through hostPager, with institution 900001 loaded by InstitutionHelper, and are then driven with
 * clicks and touch events. The FAQ screens are opened with the faq extra set to 0, 1 or 2. The
 * national data pages are built from the bundled raw JSON and checked against that same file,
 * including after the screen is re-created.
 */
package com.evvotec.iaclea;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.evvotec.iaclea.adapters.ComparisonChartFragmentAdapter;
import com.evvotec.iaclea.adapters.NationalDataFragmentPageAdapter;
import com.evvotec.iaclea.fragments.ChartViewFragment;
import com.evvotec.iaclea.fragments.ComparisonPhoneChartFragment;
import com.evvotec.iaclea.model.Institution;
import com.evvotec.iaclea.model.InstitutionRanking;
import com.evvotec.iaclea.utils.ACEDataHelper;
import com.evvotec.iaclea.utils.InstitutionHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Scanner;

import org.json.JSONArray;
import org.json.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

/** Comparison charts, the legend and FAQs, and the national data. */
@RunWith(RobolectricTestRunner.class)
public class ChartsFaqNationalTest {

	/**
	 * FragmentPagerAdapter needs the pager to have an id to attach its fragments, and idling the
	 * main looper runs the pending fragment transactions, so each page has a view by the time the
	 * caller reads it.
	 */
	private static void hostPager(PagerAdapter adapter, FragmentActivity host) {
		ViewPager pager = new ViewPager(host);
		pager.setId(R.id.viewPager);
		host.setContentView(pager);
		pager.setAdapter(adapter);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Reads the year label a chart fragment shows, which tells the test which rankings it is
	 * drawing.
	 */
	private static String yearOf(ChartViewFragment f) {
		return ((TextView) f.getView().findViewById(R.id.year_text)).getText().toString();
	}

	@Test
	public void comparisonChartsPageAndPhoneBarRedrawsAndOpensFaq() {
		FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		Institution ins = InstitutionHelper.getInstitutionWithRankingsAndOfficer(host, 900001);
		// The phone fragment starts on 2012 and the plain chart on 2011, so each page should show
		// its own year.
		ComparisonPhoneChartFragment phone = new ComparisonPhoneChartFragment();
		phone.setInstitution(ins);
		phone.setRankings(ins.getNationalRanking(2012), ins.getRanking(2012));
		ChartViewFragment other = new ChartViewFragment();
		other.setRankings(ins.getNationalRanking(2011), ins.getRanking(2011));
		hostPager(new ComparisonChartFragmentAdapter(host.getSupportFragmentManager(),
				Arrays.asList(phone, other)), host);
		assertEquals("2012", yearOf(phone));
		assertEquals("2011", yearOf(other));
		// a year with no national ranking leaves the chart as it was
		other.setRankings(null, ins.getRanking(2012));
		other.updateChart();
		assertEquals("2011", yearOf(other));

		// The year button opens a list dialog; picking item 1 switches the phone chart to 2011 and
		// redraws it.
		View year = phone.getView().findViewById(R.id.buttonyear);
		assertTrue(year.isEnabled());
		year.performClick();
		shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).clickOnItem(1);
		assertEquals("2011", yearOf(phone));
		// The FAQ button starts FAQsActivity with the faq extra set to 2.
		phone.getView().findViewById(R.id.buttonfaq).performClick();
		Intent faq = shadowOf(host).getNextStartedActivity();
		assertEquals(FAQsActivity.class.getName(), faq.getComponent().getClassName());
		assertEquals(2, faq.getIntExtra("faq", -1));
	}

	@Test
	public void fixedPieRadiusGivesASquarePieWhoseSlicesOpenTheirOwnPopups() {
		FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		Institution ins = InstitutionHelper.getInstitutionWithRankingsAndOfficer(host, 900001);
		ChartViewFragment chart = new ChartViewFragment();
		// A fixed radius of 100 sizes the pie area to twice the radius on each side, 200 by 200
		// px.
		chart.setPieRadius(100);
		chart.setRankings(ins.getNationalRanking(2012), ins.getRanking(2012));
		hostPager(new ComparisonChartFragmentAdapter(host.getSupportFragmentManager(), Arrays.asList(chart)), host);
		View area = chart.getView().findViewById(R.id.pielayout);
		assertEquals("200x200", area.getWidth() + "x" + area.getHeight());
		View pie = chart.getView().findViewById(R.id.piechart);
		pie.draw(new Canvas(Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888)));
		String[] slices = { InstitutionRanking.ALCOHOL_TITLE, InstitutionRanking.VIOLENT_TITLE,
				InstitutionRanking.PROPERTY_TITLE, InstitutionRanking.WEAPONS_TITLE, InstitutionRanking.DRUG_TITLE };
		for (int i = 0; i < slices.length; i++) {
			// the middle of slice i: five slices of 72 degrees, clockwise from 53
			double angle = Math.toRadians(53 + 72 * i + 36);
			// Each tap lands 30 px from the centre (100, 100) along the middle of its slice; for
			// slice 0 that is 89 degrees, about (100.5, 130.0).
			float x = 100 + (float) (30 * Math.cos(angle)), y = 100 + (float) (30 * Math.sin(angle));
			long t = SystemClock.uptimeMillis();
			pie.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
			pie.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0));
			// The popup is read after every tap, so each slice must show its own title, in the
			// order alcohol, violent, property, weapons, drug.
			View popup = chart.pieBuilder.pieItemPopUp.getContentView();
			assertEquals(slices[i], ((TextView) popup.findViewById(R.id.item_title)).getText().toString());
		}
	}

	/**
	 * Rows are compared through toString, which gives the header or question text of the FAQ
	 * adapter's items.
	 */
	private static String row(ListView list, int i) {
		return list.getAdapter().getItem(i).toString();
	}

	@Test
	public void legendAndFaqsOpenAnswersButNotHeaders() {
		LegendActivity legend = Robolectric.buildActivity(LegendActivity.class).setup().get();
		ListView legends = (ListView) legend.findViewById(R.id.legend_list);
		View first = legends.getAdapter().getView(0, null, legends);
		assertEquals("Aggravated Assault", ((TextView) first.findViewById(R.id.legend_large)).getText().toString());

		// Types 0 and 1 use FAQsActivity and type 2 the dialog variant; only type 1 has a
		// different first question.
		for (int type = 0; type < 3; type++) {
			Class<? extends FAQsActivity> screen = type == 2 ? FAQsDialogActivity.class : FAQsActivity.class;
			FAQsActivity faqs = Robolectric.buildActivity(screen, new Intent().putExtra("faq", type)).setup().get();
			ListView list = (ListView) faqs.findViewById(R.id.faq_list);
			assertEquals("Data FAQs", row(list, 0));
			assertEquals(type == 1 ? "What do the columns of the table mean?" : "What does the chart show?", row(list, 1));
			assertEquals("General FAQs", row(list, 4));
			// Rows 0 and 4 are section headers, so clicking them starts nothing; row 5, the first
			// general question, opens the answer screen that matches the list's variant.
			list.performItemClick(null, 0, 0);
			list.performItemClick(null, 4, 4);
			assertNull(shadowOf(faqs).getNextStartedActivity());
			list.performItemClick(null, 5, 5);
			Intent answer = shadowOf(faqs).getNextStartedActivity();
			assertEquals((type == 2 ? FAQAnswerDialogActivity.class : FAQAnswerActivity.class).getName(),
					answer.getComponent().getClassName());
			assertTrue(answer.getStringExtra(FAQAnswerActivity.ANSWER_PARAM).contains("reports its crime statistics"));
		}
		// The answer screen strips PREFIX_TO_REMOVE, wraps the rest in a black font tag and adds a
		// space after each semicolon, while # and % pass through unchanged.
		Intent i = new Intent().putExtra(FAQAnswerActivity.ANSWER_PARAM, FAQAnswerActivity.PREFIX_TO_REMOVE + "<p>a;b #2 at 50%</p>");
		FAQAnswerActivity a = Robolectric.buildActivity(FAQAnswerActivity.class, i).setup().get();
		assertEquals("<Font color=\"black\"><p>a; b #2 at 50%</p></font>",
				shadowOf((WebView) a.findViewById(R.id.faq_answer_text)).getLastLoadDataWithBaseURL().data);
	}

	/** A screen paging the national data, as the framework re-creates it. */
	public static class NationalDataHost extends FragmentActivity {
		/**
		 * Kept in a field so the test can read the page count.
		 */
		NationalDataFragmentPageAdapter adapter;

		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			// Building the pager in onCreate makes recreate rebuild it the way a rotated screen
			// would, so restored pages can be compared with the first ones.
			adapter = new NationalDataFragmentPageAdapter(getSupportFragmentManager());
			adapter.setPageData(this, ACEDataHelper.getData(this));
			hostPager(adapter, this);
		}
	}

	@Test
	public void nationalDataPagesEachSeriesAsAGraph() throws Exception {
		ActivityController<NationalDataHost> controller = Robolectric.buildActivity(NationalDataHost.class).setup();
		NationalDataHost host = controller.get();
		// The bundled data is expected to give two pages.
		assertEquals(2, host.adapter.getCount());
		GraphView graph = (GraphView) host.getSupportFragmentManager().getFragments().get(0).getView();
		assertEquals(4, graph.getPoints().size());
		// the largest value (2.4 in 2012) is drawn highest
		assertTrue(graph.getPoints().get(3).y < graph.getPoints().get(0).y);
		// the chart labels its points 2006, 2007, ...: the bundled series' own years
		Canvas canvas = new Canvas(Bitmap.createBitmap(480, 400, Bitmap.Config.ARGB_8888));
		graph.draw(canvas);
		StringBuilder labels = new StringBuilder();
		// The first drawn text events, one per point, are taken as the x-axis labels.
		for (int i = 0; i < graph.getPoints().size(); i++)
			labels.append(shadowOf(canvas).getDrawnTextEvent(i).text).append(' ');
		// The \A delimiter makes the Scanner read the whole raw file; every series' years must
		// equal the drawn labels, so all series share the same years.
		JSONArray series = new JSONObject(new Scanner(host.getResources().openRawResource(R.raw.data)).useDelimiter("\\A").next())
				.getJSONArray("ACEData");
		for (int s = 0; s < series.length(); s++) {
			StringBuilder years = new StringBuilder();
			for (int i = 0; i < series.getJSONObject(s).getJSONArray("data").length(); i++)
				years.append(series.getJSONObject(s).getJSONArray("data").getJSONObject(i).getInt("year")).append(' ');
			assertEquals(labels.toString(), years.toString());
		}

		// a rotation re-creates the pages with the same points
		host = controller.recreate().get();
		// Idling lets the re-created pager attach its pages before the first one is read.
		shadowOf(Looper.getMainLooper()).idle();
		GraphView restored = (GraphView) host.getSupportFragmentManager().getFragments().get(0).getView();
		// Points are compared as strings, which covers both coordinates of each point.
		assertEquals(graph.getPoints().toString(), restored.getPoints().toString());
	}

	@Test
	@Config(qualifiers = "xhdpi")
	public void graphPutsAZeroOnTheAxisOnADenseScreen() {
		// The xhdpi qualifier gives a density of 2, so pixel positions are halved when turned into
		// dp.
		GraphView graph = new GraphView(RuntimeEnvironment.getApplication());
		graph.setPoints(null, new ArrayList<Float>(Arrays.asList(0f, 1f, 2f)));
		// the axis is 350 px down and the largest value 50 px, in dp at density 2
		assertEquals(175f, graph.getPoints().get(0).y, 0.01f);
		// Values scale linearly between the two ends: 1 lies halfway, at (350 + 50) / 2 = 200 px,
		// which is 100 dp.
		assertEquals(100f, graph.getPoints().get(1).y, 0.01f);
		assertEquals(25f, graph.getPoints().get(2).y, 0.01f);
	}
}
