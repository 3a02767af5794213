/*
 * Builds the phone home screen and clicks each menu button, checking which activity or page each
 * starts, that the logo clears the selected state, and that sharing wraps a subject and body in a
 * chooser.
 */
package com.evvotec.iaclea;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

	@Test
	public void phoneMenuOpensEachScreenAndShares() {
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		// A toast about data charges appears on launch.
		assertTrue(ShadowToast.getTextOfLatestToast().contains("data charges"));
		assertNotNull(home.findViewById(R.id.main_layout).getBackground());

		home.findViewById(R.id.buttoncontactinfo).performClick();
		assertEquals(ContactInfoActivity.class.getName(), next(home).getComponent().getClassName());
		home.findViewById(R.id.buttonnotifications).performClick();
		assertEquals(ExhibitHallActivity.class.getName(), next(home).getComponent().getClassName());
		home.findViewById(R.id.buttonsafety).performClick();
		// Web sections start an activity carrying the page in URL_PARAM.
		assertEquals("http://events.vendor.example/mobilepages/resources.html", next(home).getStringExtra("URL_PARAM"));
		home.findViewById(R.id.buttonsafetynews).performClick();
		assertEquals("http://events.vendor.example/mobilepages/area-information.html", next(home).getStringExtra("URL_PARAM"));
		home.findViewById(R.id.button_disclosure).performClick();
		assertEquals(PreferencesActivity.class.getName(), next(home).getComponent().getClassName());
		home.findViewById(R.id.home_logo).performClick();
		// Tapping the logo leaves the news button unselected.
		assertTrue(!home.findViewById(R.id.buttonsafetynews).isSelected());

		home.findViewById(R.id.button_sharehome).performClick();
		Intent chooser = next(home);
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The chooser carries the share intent as EXTRA_INTENT.
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("Harborview Safety", share.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals(home.getString(R.string.share_body), share.getStringExtra(Intent.EXTRA_TEXT));
	}

	/**
	 * Pops the next intent the activity started, or null when there is none.
	 */
	static Intent next(android.app.Activity a) {
		return shadowOf(a).getNextStartedActivity();
	}
}
