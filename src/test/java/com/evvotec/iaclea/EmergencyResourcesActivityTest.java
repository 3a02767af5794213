/*
 * Builds the emergency resources screen, checks how its grid buttons are placed on phone and
 * tablet through their RelativeLayout sizes and margins, and follows one button to its item screen
 * and the HTML loaded into that screen's WebView. The buttons helper gathers the grid's buttons
 * after the main looper has run, and both tests read positions from the layout params.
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
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class EmergencyResourcesActivityTest {

	/**
	 * Idles the main looper first so buttons added after setup are present, then keeps only the
	 * direct Button children of the content layout, in child order.
	 */
	private static List<Button> buttons(EmergencyResourcesActivity activity) {
		shadowOf(Looper.getMainLooper()).idle();
		ViewGroup content = activity.findViewById(R.id.layout_content);
		List<Button> buttons = new ArrayList<Button>();
		for (int i = 0; i < content.getChildCount(); i++) {
			View child = content.getChildAt(i);
			if (child instanceof Button) buttons.add((Button) child);
		}
		return buttons;
	}

	@Test
	public void gridButtonOpensItemWithItsSections() {
		EmergencyResourcesActivity activity = Robolectric.buildActivity(EmergencyResourcesActivity.class).setup().get();
		List<Button> buttons = buttons(activity);
		assertEquals(6, buttons.size());
		// Buttons are placed by margins: on a phone the fourth button's left margin equals one
		// button width, which puts it in the second column.
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) buttons.get(3).getLayoutParams();
		assertTrue(lp.width > 0);
		assertEquals(lp.width, lp.leftMargin);

		buttons.get(1).performClick();
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(EmergencyResourceItemActivity.class.getName(), next.getComponent().getClassName());
		// The item screen gets the index of the button that was clicked.
		assertEquals(1, next.getIntExtra(EmergencyResourceItemActivity.INDEX_PARAM, -1));

		EmergencyResourceItemActivity item = Robolectric.buildActivity(EmergencyResourceItemActivity.class, next).setup().get();
		assertEquals("Medical Emergency", ((TextView) item.findViewById(R.id.rdtitle)).getText().toString());
		// The page is loaded as data with a base URL and read back from the WebView shadow; the
		// check wants the grey text colour and the markup of the item's sections.
		String html = shadowOf((WebView) item.findViewById(R.id.webview_emergencyresource)).getLastLoadDataWithBaseURL().data;
		assertTrue(html, html.contains("color:#5f5f5f") && html.contains("<p>If the person is unresponsive</p><ul><li>Call Campus Police at 555-555-0100.</li>"
				+ "<li>Stay with the person until help arrives.</li></ul><p>For minor injuries</p><ul>"));
	}

	@Test
	@Config(qualifiers = "xlarge-land")
	public void tabletPutsTheLargerHalfOnTheFirstOfTwoRows() {
		List<Button> buttons = buttons(Robolectric.buildActivity(EmergencyResourcesActivity.class).setup().get());
		RelativeLayout.LayoutParams third = (RelativeLayout.LayoutParams) buttons.get(2).getLayoutParams();
		RelativeLayout.LayoutParams fourth = (RelativeLayout.LayoutParams) buttons.get(3).getLayoutParams();
		// On an extra large screen the third button stays on the first row, two widths from the
		// left.
		assertEquals(0, third.topMargin);
		assertEquals(2 * third.width, third.leftMargin);
		// The fourth button opens the second row: one button height down, back at the left edge.
		assertEquals(third.height, fourth.topMargin);
		assertEquals(0, fourth.leftMargin);
	}
}
