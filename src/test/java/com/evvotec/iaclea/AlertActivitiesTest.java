/*
 * Robolectric tests for three alert screens started by intents: a one-button push alert dialog,
 * the extreme warning screen with two buttons, and the distress question shown when an alarm
 * expires. Each test builds the activity through setup, finds the dialog it showed or the views of
 * its layout, clicks a button, then checks whether the activity is finishing and which intent, if
 * any, it started next. A dialog button's listener runs through a message on the main looper, so
 * the tests idle that looper before checking.
 */
package com.evvotec.iaclea;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class AlertActivitiesTest {

	@Test
	public void pushAlertShowsMessageOrPlaceholderAndDismissCloses() {
		Intent intent = new Intent().putExtra("message", "Campus closed today");
		Activity activity = Robolectric.buildActivity(PushAlertActivity.class, intent).setup().get();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Campus closed today", shadowOf(dialog).getMessage().toString());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(activity.isFinishing());

		// A second launch without the message extra shows the placeholder text Message instead.
		Robolectric.buildActivity(PushAlertActivity.class).setup();
		assertEquals("Message", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}

	/**
	 * Finds the button row by position, as the second child of the layout's root view, so a change
	 * to that layout's order breaks these tests.
	 */
	private static ViewGroup warningButtons(Activity activity) {
		ViewGroup root = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		return (ViewGroup) root.getChildAt(1);
	}

	@Test
	public void extremeWarningShowsMessageAndOpensSafetyNewsOrGoesBack() {
		Intent intent = new Intent().putExtra("message", "Severe storm warning");
		Activity activity = Robolectric.buildActivity(ExtremeWarningActivity.class, intent).setup().get();
		assertEquals("Severe storm warning", ((TextView) activity.findViewById(R.id.timelyMessage)).getText().toString());
		// On a phone, child 1 of the row opens SafetyNewsActivity, while child 0 only finishes the
		// screen.
		warningButtons(activity).getChildAt(1).performClick();
		assertEquals(SafetyNewsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		warningButtons(activity).getChildAt(0).performClick();
		assertTrue(activity.isFinishing());
	}

	/**
	 * The large qualifier selects tablet resources, and there the same button opens HomeActivity
	 * with FLAG_ACTIVITY_CLEAR_TOP as its only flag.
	 */
	@Test
	@Config(qualifiers = "large")
	public void extremeWarningOnTabletOpensHome() {
		Intent intent = new Intent().putExtra("message", "Severe storm warning");
		Activity activity = Robolectric.buildActivity(ExtremeWarningActivity.class, intent).setup().get();
		warningButtons(activity).getChildAt(1).performClick();
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, next.getFlags());
	}

	/**
	 * Answers yes to the distress question and returns the SMS intent that followed; each call
	 * builds a fresh activity, so it can run again after a location is set.
	 */
	private static Intent answerYes() {
		Activity activity = Robolectric.buildActivity(AlarmExpiredActivity.class).setup().get();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Are you in distress?", shadowOf(dialog).getMessage().toString());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(activity.isFinishing());
		Intent sms = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_SENDTO, sms.getAction());
		assertEquals("smsto:5550100123", sms.getData().toString());
		return sms;
	}

	@Test
	public void alarmExpiredYesTextsLocationAndNoCloses() {
		// With no last known location, the SMS body carries no coordinates.
		assertEquals("I am in distress at this location, please call me.", answerYes().getStringExtra("sms_body"));

		// Giving the shadow LocationManager a network fix makes the next activity add it to the
		// text, e.g. 43.2 and -70.9 appear as lat:43.2, long:-70.9.
		Context context = RuntimeEnvironment.getApplication();
		Location fix = new Location(LocationManager.NETWORK_PROVIDER);
		fix.setLatitude(43.2);
		fix.setLongitude(-70.9);
		shadowOf((LocationManager) context.getSystemService(Context.LOCATION_SERVICE))
				.setLastKnownLocation(LocationManager.NETWORK_PROVIDER, fix);
		assertEquals("I am in distress at this location, please call me (lat:43.2, long:-70.9)",
				answerYes().getStringExtra("sms_body"));

		// Answering no finishes the activity without starting anything.
		Activity activity = Robolectric.buildActivity(AlarmExpiredActivity.class).setup().get();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(activity.isFinishing());
		assertNull(shadowOf(activity).getNextStartedActivity());
	}
}
