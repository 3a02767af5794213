/*
 * Shows a branded safety news feed in an in-app WebView, with a progress bar visible while a page
 * loads. BrandingManager supplies the feed address. Every link the user follows loads in the same
 * WebView, and links whose URL contains ".pdf" go through an external document viewer. A Flurry
 * analytics session opens in onStart and closes in onStop.
 */
package com.evvotec.iaclea;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.flurry.android.FlurryAgent;
import com.evvotec.iaclea.brandedmodel.BrandedData;
import com.evvotec.iaclea.managers.BrandingManager;

public class SafetyNewsActivity extends BaseActivity {
	private WebView web;
	private ProgressBar progressBar;

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The no-title feature must be requested before setContentView, or the framework throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.safetynews);

		web = (WebView) findViewById(R.id.webView1);
		web.getSettings().setJavaScriptEnabled(true);

		BrandedData data = BrandingManager.getBrandedData(SafetyNewsActivity.this);
		String url = data.getSafetyNewsFeedUrl();
		
		// With no configured URL nothing is loaded, and the WebView stays blank.
		if(url != null){
			web.loadUrl(url);
		}
		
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
				// Returning true after loading the URL here keeps navigation inside this WebView.
				// The substring test also matches ".pdf" that appears in a query string.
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
				progressBar.setVisibility(View.GONE);
			}
		});
	}


	@Override
	public void onStart()
	{
		super.onStart();
		FlurryAgent.onStartSession(this, "YOUR_FLURRY_API_KEY");
	}

	@Override
	public void onStop()
	{
		super.onStop();
		FlurryAgent.onEndSession(this);
	}
}
