package com.evvotec.iaclea;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

	private static Activity start(String key, String value) {
		Intent i = new Intent().putExtra(key, value);
		return Robolectric.buildActivity(WebViewActivity.class, i).setup().get();
	}

	private static void tap(Activity a, String url) {
		WebView web = (WebView) a.findViewById(R.id.webView1);
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, url);
	}

	@Test
	public void urlLoadsAndLinksFollowPdfViewerOrCalendar() {
		Activity a = start(WebViewActivity.URL_PARAM, "http://page.example/a.html");
		WebView web = (WebView) a.findViewById(R.id.webView1);
		assertEquals("http://page.example/a.html", shadowOf(web).getLastLoadedUrl());
		assertTrue(a.findViewById(R.id.social).isEnabled());

		tap(a, "http://page.example/doc.pdf");
		assertEquals("http://docs.google.com/gview?embedded=true&url=http%3A%2F%2Fpage.example%2Fdoc.pdf", shadowOf(web).getLastLoadedUrl());
		assertFalse(a.findViewById(R.id.backButton).isEnabled());
		shadowOf(web).setCanGoBack(true);
		shadowOf(web).performSuccessfulPageLoadClientCallbacks();
		tap(a, "http://page.example/b.html");
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("http://page.example/b.html", shadowOf(web).getLastLoadedUrl());
		assertTrue(a.findViewById(R.id.backButton).isEnabled());
		a.findViewById(R.id.backButton).performClick();
		assertEquals(1, shadowOf(web).getGoBackInvocations());

		tap(a, "event:{\"title\":\"Keynote\",\"description\":\"Hall A\",\"year\":2026,\"month\":5,\"day\":14,"
				+ "\"start_hour\":9,\"start_minute\":30,\"end_hour\":10,\"end_minute\":15}");
		Intent event = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_EDIT, event.getAction());
		assertEquals("Keynote", event.getStringExtra("title"));
		assertEquals("Hall A", event.getStringExtra("description"));
		Calendar begin = Calendar.getInstance();
		begin.setTimeInMillis(event.getLongExtra("beginTime", 0));
		assertEquals(2026, begin.get(Calendar.YEAR));
		assertEquals(Calendar.JUNE, begin.get(Calendar.MONTH));
		assertEquals(9, begin.get(Calendar.HOUR_OF_DAY));
		assertEquals(45, (event.getLongExtra("endTime", 0) - event.getLongExtra("beginTime", 0)) / 60000);

		a.findViewById(R.id.social).performClick();
		Intent share = shadowOf(a).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(a.getString(R.string.share_body), share.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void htmlDataLoadsWithSharingOff() {
		Activity a = start(WebViewActivity.DATA_PARAM, "<b>Hello</b>");
		WebView web = (WebView) a.findViewById(R.id.webView1);
		assertEquals("<b>Hello</b>", shadowOf(web).getLastLoadDataWithBaseURL().data);
		assertFalse(a.findViewById(R.id.social).isEnabled());
	}
}
