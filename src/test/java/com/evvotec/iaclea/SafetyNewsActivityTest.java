/*
 * Opens the safety news and daily crime log screens and checks the URL each one loads first. It
 * then hands each screen's WebViewClient a PDF link and a page link and checks what the web view
 * loads next.
 */
package com.evvotec.iaclea;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

/** Safety news and the daily crime log load the branded URL; .pdf links go through the viewer. */
@RunWith(RobolectricTestRunner.class)
public class SafetyNewsActivityTest {

	private void check(Class<? extends Activity> type, String brandedUrl) {
		Activity a = Robolectric.buildActivity(type).setup().get();
		WebView web = a.findViewById(R.id.webView1);
		ShadowWebView shadow = shadowOf(web);
		assertEquals(brandedUrl, shadow.getLastLoadedUrl());

		String pdf = "http://safety.harborview.example/log.pdf";
		// The client must claim the PDF link and load the document viewer instead. The PDF address
		// is percent-encoded in the viewer's url parameter, ':' as %3A and '/' as %2F.
		assertTrue(shadow.getWebViewClient().shouldOverrideUrlLoading(web, pdf));
		assertEquals("http://docs.google.com/gview?embedded=true&url=http%3A%2F%2Fsafety.harborview.example%2Flog.pdf", shadow.getLastLoadedUrl());
		// A page link loads unchanged, and its return value is not checked.
		shadow.getWebViewClient().shouldOverrideUrlLoading(web, "http://safety.harborview.example/a.html");
		assertEquals("http://safety.harborview.example/a.html", shadow.getLastLoadedUrl());
	}

	@Test
	public void safetyNewsAndDailyCrimeLogLoadBrandedUrls() {
		check(SafetyNewsActivity.class, "http://news.harborview.example/safety-news.html");
		check(DailyCrimeLogActivity.class, "http://safety.harborview.example/daily-crime-log.html");
	}
}
