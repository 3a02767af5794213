/*
 * Checks that the launcher screen fills CoreData's institutions, starts HomeActivity and finishes
 * itself.
 */
package com.evvotec.iaclea;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.evvotec.iaclea.data.CoreData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenActivityTest {

	@Test
	public void launcherLoadsInstitutionsAndOpensHome() {
		// CoreData is one shared instance, so institutions is cleared first. Otherwise a list left
		// by an earlier test would pass the check below without the splash loading anything.
		CoreData.getInstance().institutions = null;
		Activity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();

		assertFalse(CoreData.getInstance().institutions.isEmpty());
		Intent next = shadowOf(splash).getNextStartedActivity();
		assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(splash.isFinishing());
	}
}
