/*
 * Shows the daily crime log page from the branded feed URL in a WebView with JavaScript on, and a
 * progress bar is visible while pages load. Links open in the same WebView, and PDF links are
 * wrapped in an online document viewer address so they render inline.
 */
package com.evvotec.iaclea;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.evvotec.iaclea.brandedmodel.BrandedData;
import com.evvotec.iaclea.managers.BrandingManager;

public class DailyCrimeLogActivity extends BaseActivity {

	private ProgressBar progressBar;
	private WebView	web;

	@Override
	@SuppressLint("SetJavaScriptEnabled")
    protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dailylog);

		web = (WebView) findViewById(R.id.webView1);
		WebSettings ws = web.getSettings();
		// JavaScript is turned on here, which is why onCreate carries the SuppressLint annotation.
		ws.setJavaScriptEnabled(true);


        BrandedData brandedData = BrandingManager.getBrandedData(this);
		String dailyCrimeLogFeedURL = brandedData.getDailyCrimeLogFeedUrl();

		// Without a configured URL nothing is loaded and the view stays blank.
		if (dailyCrimeLogFeedURL != null)
			web.loadUrl(dailyCrimeLogFeedURL);

		// The progress bar is found before the client is set, so the callbacks below never see it
		// null.
		progressBar = (ProgressBar) findViewById(R.id.progress);
		web.setWebViewClient(new WebViewClient() {
			@Override
		    public void onPageStarted(WebView view, String url, Bitmap favicon) {
				progressBar.setVisibility(View.VISIBLE);
				super.onPageStarted(view, url, favicon);				
	        }
			@Override
		    public boolean shouldOverrideUrlLoading(WebView view, String url) {
				progressBar.setVisibility(View.VISIBLE);
				// PDFs are shown through the Google Docs viewer
				if(url.contains(".pdf")){
					web.loadUrl("http://docs.google.com/gview?embedded=true&url="+Uri.encode(url));
				}else{
					web.loadUrl(url);
				}
		        return true;
		    }
			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				// The bar is hidden when any load finishes, including viewer pages.
				progressBar.setVisibility(View.GONE);
			}
		});
	}
}
