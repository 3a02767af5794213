/*
 * On a large landscape screen the home activity keeps its menu and shows each section in a
 * right-hand pane; these tests switch sections, pick contact rows that dial, mail or open a page,
 * open documents and pages from list rows, use the emergency grid with its back button, and press
 * the preferences buttons. Each test gets a new activity from the field initialisers, and the
 * helpers idle the main looper after clicks so the pane has updated before any assertion.
 */
package com.evvotec.iaclea;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.evvotec.iaclea.brandedmodel.Emergency;
import com.evvotec.iaclea.fragments.MenuRightViewFragment;
import com.evvotec.iaclea.managers.BrandingManager;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

/** HomeActivity on a large screen, where layout-large/home holds the right pane. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "large-land")
public class HomeTabletTest {
	/**
	 * JUnit makes a new instance per test, so each test starts its own activity; the controller is
	 * kept for recreate.
	 */
	private final ActivityController<HomeActivity> screen = Robolectric.buildActivity(HomeActivity.class).setup();
	/**
	 * Reassigned after recreate, so the helpers then read the rebuilt activity.
	 */
	private HomeActivity home = screen.get();

	/**
	 * Finds the view again after idling, so the caller gets the one now in the hierarchy.
	 */
	private View click(int id) {
		home.findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return home.findViewById(id);
	}

	/**
	 * Idles first so the list has laid out the rows that getChildAt returns, clicks the row with
	 * its adapter id, and returns the intent it started.
	 */
	private Intent clickRow(int listId, int position) {
		ListView list = (ListView) home.findViewById(listId);
		shadowOf(Looper.getMainLooper()).idle();
		list.performItemClick(list.getChildAt(position), position, list.getItemIdAtPosition(position));
		return shadowOf(home).getNextStartedActivity();
	}

	private boolean shown(int id) {
		return home.findViewById(id).getVisibility() == View.VISIBLE;
	}

	@Test
	public void menuButtonsSwitchThePane() {
		// Each pair is a menu button and the pane layout it should show.
		int[][] sections = { { R.id.buttonnotifications, R.id.layout_exhibit },
				{ R.id.buttonsafety, R.id.layout_conferenceinfo }, { R.id.buttonsafetynews, R.id.layout_resourcedesk },
				{ R.id.buttoncontactinfo, R.id.layout_contactinfo }, { R.id.button_disclosure, R.id.layout_preferences } };
		int last = 0;
		for (int[] s : sections) {
			click(s[0]);
			assertTrue(shown(s[1]));
			// The newly shown layout hides the one before it; the first round has nothing to
			// compare.
			assertTrue(last == 0 || !shown(last));
			last = s[1];
		}
	}

	/**
	 * Name and number share the text, so the form of the number decides the action.
	 */
	private static Emergency contact(String number) {
		Emergency e = new Emergency();
		e.setName(number);
		e.setNumber(number);
		return e;
	}

	@Test
	public void contactsMailOpenOrDialByWhatTheNumberHolds() {
		// the bundled contacts are phone numbers: a mail and a web entry of the test's own
		List<Emergency> contacts = BrandingManager.getBrandedCampus(home).getEmergencies();
		// Appended to the shared branded list and removed in the finally block, so other tests see
		// only the bundled entries.
		contacts.add(contact("safety@harborview.example"));
		contacts.add(contact("http://safety.harborview.example/report.html"));
		try {
			click(R.id.buttoncontactinfo);
			ListView list = (ListView) home.findViewById(R.id.contactinfo_list);
			// Rows hold two contacts, so row r's slots are contacts 2r and 2r+1; row 0's first
			// slot is a phone number and starts a call.
			list.getChildAt(0).findViewById(R.id.item_layout_1).performClick();
			Intent dial = shadowOf(home).getNextStartedActivity();
			assertEquals(Intent.ACTION_CALL, dial.getAction());
			assertEquals("tel:555-555-0100", dial.getDataString());
			// Row 2's second slot is contact 5, the mail address, sent through a chooser with the
			// campus name as subject.
			list.getChildAt(2).findViewById(R.id.item_layout_2).performClick();
			Intent mail = shadowOf(home).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
			assertEquals("safety@harborview.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
			assertEquals("Harborview College", mail.getStringExtra(Intent.EXTRA_SUBJECT));
			// Row 3's first slot is contact 6, the web address.
			list.getChildAt(3).findViewById(R.id.item_layout_1).performClick();
			assertEquals("http://safety.harborview.example/report.html",
					shadowOf(home).getNextStartedActivity().getStringExtra("URL_PARAM"));
		} finally {
			// Removes indices 5 and 6, where the two entries above were appended.
			contacts.subList(5, 7).clear();
		}
	}

	@Test
	public void paneRowsOpenTheirDocumentsAndPages() {
		click(R.id.buttonsafetynews);
		// The first resource desk row opens a PDF with its MIME type set; the second opens a page.
		assertEquals("application/pdf", clickRow(R.id.resourcedesk_list, 0).getType());
		assertTrue(clickRow(R.id.resourcedesk_list, 1).getStringExtra("URL_PARAM").startsWith("http://docs.tourisme"));
		click(R.id.buttonsafety);
		assertEquals("http://harborview.brightpath.example/mobilepages/schedule.html",
				clickRow(R.id.conferences_list, 0).getStringExtra("URL_PARAM"));
		// A row can also pass a PDF link as data.
		assertTrue(clickRow(R.id.conferences_list, 3).getDataString().endsWith("/floorplan.pdf"));
		assertEquals("application/pdf", clickRow(R.id.events_list, 2).getType());
		click(R.id.buttonnotifications);
		assertEquals("http://chirpe.com/ExhibitorList.aspx?EVENTID=2841",
				clickRow(R.id.exhibit_list, 0).getStringExtra("URL_PARAM"));
	}

	@Test
	public void emergencyGridOpensItemPageAndBackReturns() {
		MenuRightViewFragment pane = (MenuRightViewFragment) home.getSupportFragmentManager()
				.findFragmentById(R.id.fragment_rightview);
		// Switches the pane straight to the emergency resources grid.
		pane.updateContent(1);
		shadowOf(Looper.getMainLooper()).idle();
		ViewGroup grid = (ViewGroup) home.findViewById(R.id.layout_emergencyresources_content);
		grid.getChildAt(0).performClick();
		assertTrue(shown(R.id.layout_emergencyresourceitem));
		assertEquals("FIRE", ((TextView) home.findViewById(R.id.txt_emergency_res_item_title)).getText().toString());
		WebView page = (WebView) home.findViewById(R.id.webview_emergencyresource);
		assertTrue(shadowOf(page).getLastLoadDataWithBaseURL().data.contains("<li>Pull the nearest fire alarm.</li>"));
		// Back returns to the grid and blanks the page.
		click(R.id.button_emres_item_back);
		assertTrue(shown(R.id.layout_emergencyresources));
		assertEquals("about:blank", shadowOf(page).getLastLoadedUrl());
	}

	@Test
	public void preferencesPaneVersionTermsPrivacyFeedback() {
		click(R.id.button_disclosure);
		// the whole disclaimer, past the '#' of its copyright sign
		String disclaimer = shadowOf((WebView) home.findViewById(R.id.preferences_text)).getLastLoadDataWithBaseURL().data;
		// The end of the text is checked too, so nothing after the '#' was cut off.
		assertTrue(disclaimer, disclaimer.contains("&#169 2013") && disclaimer.endsWith("Office for Victims of Crime.</font>"));
		click(R.id.pref_button_mh);
		assertEquals("Version: 1.0\nBuild: 1",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		// a rotation brings the open dialog back
		ShadowAlertDialog.reset();
		home = screen.recreate().get();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("Version: 1.0\nBuild: 1",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		click(R.id.pref_button_terms);
		assertTrue(shadowOf(home).getNextStartedActivity().getStringExtra("DATA_PARAM").contains("Harborview Safety Terms"));
		click(R.id.pref_button_privacy);
		assertTrue(shadowOf(home).getNextStartedActivity().getStringExtra("DATA_PARAM").contains("to Harborview College"));
		click(R.id.pref_button_feedback);
		Intent mail = shadowOf(home).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		// Feedback mail goes to the address in the string resource.
		assertEquals(home.getString(R.string.feedback_mail), mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
		click(R.id.pref_button_campussentinel);
		assertEquals("http://www.brightpath.example/", shadowOf(home).getNextStartedActivity().getDataString());
		click(R.id.pref_button_aboutapp);
		assertTrue(shadowOf(home).getNextStartedActivity().getStringExtra("DATA_PARAM").contains("Clery Act"));
	}
}
