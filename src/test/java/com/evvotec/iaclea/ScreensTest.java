/*
 * Builds the contact info, exhibit hall, preferences, conference info and resource desk screens
 * and checks what their rows and buttons start. Rows are clicked through clickRow, and the intent
 * each click started is inspected. A row that opens a PDF is checked by comparing the length of
 * the file its intent points at with the size of a raw resource. Preferences is also recreated to
 * see its version dialog come back.
 */
package com.evvotec.iaclea;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/** Contact info, exhibit hall, preferences, conference info and resource desk, started by their intents. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

	private static Intent clickRow(Activity a, int listId, int position) {
		ListView list = (ListView) a.findViewById(listId);
		// Clicks a fresh row view from the adapter rather than a laid-out child, so rows beyond
		// the visible ones, such as position 7, can be clicked too.
		list.performItemClick(list.getAdapter().getView(position, null, list), position, list.getItemIdAtPosition(position));
		// The started intent is taken off the recorded queue, so each call sees only the intent
		// from its own click.
		return shadowOf(a).getNextStartedActivity();
	}

	private static void assertPdf(Intent intent, long size) {
		assertEquals("application/pdf", intent.getType());
		// The file at the intent's path must be exactly as long as the raw resource.
		assertEquals(size, new File(intent.getData().getPath()).length());
	}

	private static long rawSize(Activity a, int id) throws Exception {
		// The size is the available() count of a freshly opened raw resource stream.
		return a.getResources().openRawResource(id).available();
	}

	@Test
	public void contactInfoListsContactsAndDials() {
		Activity a = Robolectric.buildActivity(ContactInfoActivity.class).setup().get();
		ListView list = (ListView) a.findViewById(R.id.contactinfo_list);
		assertEquals(5, list.getCount());
		assertEquals("Public Safety Office", ((TextView) list.getChildAt(1).findViewById(R.id.emergency_text)).getText().toString());
		Intent dial = clickRow(a, R.id.contactinfo_list, 1);
		assertEquals(Intent.ACTION_CALL, dial.getAction());
		assertEquals("tel:555-555-0101", dial.getDataString());
		// Every row must dial a number of the same shape, differing only in the last two digits.
		for (int row = 0; row < 5; row++)
			assertTrue(clickRow(a, R.id.contactinfo_list, row).getDataString().matches("tel:555-555-01\\d\\d"));
	}

	@Test
	public void exhibitHallRowOpensItsLink() {
		Activity a = Robolectric.buildActivity(ExhibitHallActivity.class).setup().get();
		// Exhibit hall reuses the resource desk list id and shows two rows.
		assertEquals(2, ((ListView) a.findViewById(R.id.resourcedesk_list)).getCount());
		Intent web = clickRow(a, R.id.resourcedesk_list, 1);
		assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
		assertEquals("http://www.floorplangenie.com/Events/fpgIACLEA/IACLEA2015/public/splash.aspx", web.getStringExtra("URL_PARAM"));
	}

	@Test
	public void preferencesTermsPrivacyVersionFeedback() {
		ActivityController<PreferencesActivity> screen = Robolectric.buildActivity(PreferencesActivity.class).setup();
		Activity a = screen.get();
		a.findViewById(R.id.pref_button_terms).performClick();
		String terms = shadowOf(a).getNextStartedActivity().getStringExtra("DATA_PARAM");
		assertTrue(terms.contains("<h2>Harborview Safety Terms of Use</h2>"));
		// The terms must name the institution and contain none of the other brand's wording.
		assertTrue(terms.contains("visitors of Harborview College") && !terms.contains("Campus Alert"));
		a.findViewById(R.id.pref_button_mh).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("Version: 1.0\nBuild: 1", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		// a rotation brings the open dialog back
		ShadowAlertDialog.reset();
		a = screen.recreate().get();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("Version: 1.0\nBuild: 1", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		a.findViewById(R.id.pref_button_feedback).performClick();
		// The started intent wraps the mail intent under EXTRA_INTENT, as a chooser does.
		Intent mail = shadowOf(a).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("Feedback: Harborview College", mail.getStringExtra(Intent.EXTRA_SUBJECT));
	}

	@Test
	public void conferenceRowsOpenPdfsOrPages() throws Exception {
		Activity a = Robolectric.buildActivity(ConferenceInfoActivity.class).setup().get();
		assertPdf(clickRow(a, R.id.conferences_list, 2), rawSize(a, R.raw.hotelinfo));
		// Row 7 opens a web page rather than a PDF.
		Intent web = clickRow(a, R.id.conferences_list, 7);
		assertEquals("http://northfield-association.example/visitors/PDFs/ConferenceHotel.pdf", web.getStringExtra("URL_PARAM"));
		// events_list is a second list on the same screen.
		assertPdf(clickRow(a, R.id.events_list, 4), rawSize(a, R.raw.poster));
	}

	@Test
	public void resourceDeskRowsOpenMapGuideAndEvents() throws Exception {
		Activity a = Robolectric.buildActivity(ResourceDeskActivity.class).setup().get();
		assertPdf(clickRow(a, R.id.resourcedesk_list, 0), rawSize(a, R.raw.montreal_map));
		assertTrue(clickRow(a, R.id.resourcedesk_list, 1).getStringExtra("URL_PARAM").startsWith("http://docs.tourisme-montreal.org/"));
		assertPdf(clickRow(a, R.id.resourcedesk_list, 2), rawSize(a, R.raw.montreal_june_events));
	}
}
