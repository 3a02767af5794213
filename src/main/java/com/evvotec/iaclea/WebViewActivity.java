/*
 * Shows either a web page or a supplied HTML string in a WebView, with back, forward, progress and
 * share controls. The caller passes a URL under URL_PARAM or HTML under DATA_PARAM, and a URL wins
 * when present. Each link the page follows goes through shouldOverrideUrlLoading. It opens PDF
 * links through an online document viewer, turns event: links holding JSON into a calendar editor,
 * and loads anything else in the same view. Results from the share flow are forwarded to
 * ShareHelper's current instance.
 */
package com.evvotec.iaclea;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.ProgressBar;

import com.evvotec.iaclea.utils.ShareHelper;

import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

public class WebViewActivity extends BaseActivity {
	/**
	 * Intent extra keys; the caller sets one of the two.
	 */
	public static final String URL_PARAM = "URL_PARAM";
	public static final String DATA_PARAM = "DATA_PARAM"; 
	
	private WebView web;
	private ImageButton back;
	private ImageButton next;
	private ProgressBar progressBar; 
	private ImageButton social;
	private String url;
	/**
	 * Read from the "service" extra, false when absent.
	 */
	private boolean serviceFlag;
	
	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.webview);

		web = (WebView)findViewById(R.id.webView1);
		web.getSettings().setJavaScriptEnabled(true);	
		
		url= getIntent().getExtras().getString(URL_PARAM);
		serviceFlag = getIntent().getExtras().getBoolean("service",false);
		if(url != null) {
			web.loadUrl(url);
		}else {
			String data= getIntent().getExtras().getString(DATA_PARAM);
			// HTML given directly is loaded as utf-8 text with no base URL.
			web.loadDataWithBaseURL(null, data, "text/html", "utf-8", null);
		}

		back = (ImageButton)findViewById(R.id.backButton);
		next = (ImageButton)findViewById(R.id.nextButton);
		social = (ImageButton)findViewById(R.id.social);
		progressBar = (ProgressBar)findViewById(R.id.progress);

		web.setWebViewClient(new WebViewClient() {
			 @Override
			    public void onPageStarted(WebView view, String url, Bitmap favicon) {
			        progressBar.setVisibility(View.VISIBLE);
			        super.onPageStarted(view, url, favicon);
			    }
			 
			    @Override
			    public boolean shouldOverrideUrlLoading(WebView view, String url) {
			    	// Any URL containing .pdf anywhere, not only at the end, is wrapped: its full
			    	// text is encoded and passed as the viewer's url parameter.
			    	if (url.contains(".pdf")) {
			    		web.loadUrl("http://docs.google.com/gview?embedded=true&url="+Uri.encode(url));
			    	} else {
			    		// event: links are never loaded; they only open the calendar.
			    		if(url.startsWith("event:")) {
			    			createCalendarEvent(url);
			    		}else {
			    			web.loadUrl(url);
			    		}
			    	}
			        // Returning true after loading manually keeps every navigation inside this
			        // WebView.
			        return true;
			    }
			    
			    @Override
			    public void onPageFinished(WebView view, String url) {
			        super.onPageFinished(view, url);
			        // The buttons follow the history after each page, since the states set in
			        // onCreate come before any page has loaded.
			        back.setEnabled(web.canGoBack());
			        next.setEnabled(web.canGoForward());
			        progressBar.setVisibility(View.GONE);
			    }
		});

		back.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v) {
				web.goBack();
			}
		});

		next.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v) {
				web.goForward();
			}
		});
		back.setEnabled(web.canGoBack());
		next.setEnabled(web.canGoForward());
		
		// Sharing is enabled only for URL pages. The shared text comes from fixed app resources,
		// not the page address.
		social.setEnabled((url != null));
		social.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v) {
				String shareBody = WebViewActivity.this.getResources().getString(R.string.share_body);
				String subject = WebViewActivity.this.getResources().getString(R.string.app_name);
				ShareHelper.ShareText(WebViewActivity.this, subject, shareBody); 
			}
		});	
		
		
		}
	
	

	@Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Does not call super; every result goes to ShareHelper's current instance.
		ShareHelper.getCurrentInstance().onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
	  super.onConfigurationChanged(newConfig);
	}
	
	
	public void createCalendarEvent(String url) {
		// Takes the text after "event:", up to any second occurrence, as a JSON object. It must
		// hold title, description, year, month, day, and start and end hour and minute. A missing
		// key or bad JSON is logged and nothing opens.
		String json = url.split("event:")[1];
		try {
			JSONObject jsonObject = new JSONObject(json);
			final String title = jsonObject.getString("title");
			final String description = jsonObject.getString("description");
			final int year = jsonObject.getInt("year");
			final int month = jsonObject.getInt("month");
			final int day = jsonObject.getInt("day");
			final int start_hour = jsonObject.getInt("start_hour");
			final int start_minute = jsonObject.getInt("start_minute");
			final int end_hour = jsonObject.getInt("end_hour");
			final int end_minute = jsonObject.getInt("end_minute");
			Calendar startTime = Calendar.getInstance();
			// month goes to Calendar.set unchanged, so it is zero-based and 0 means January.
			// Seconds and milliseconds keep the current time's values, because this set() leaves
			// them untouched.
			startTime.set(year, month, day, start_hour, start_minute);
			Calendar endTime = Calendar.getInstance();
			endTime.set(year, month, day, end_hour, end_minute);
			// ACTION_EDIT with the event item type opens a calendar editor filled from the extras
			// below.
			Intent intent = new Intent(Intent.ACTION_EDIT);
			intent.setType("vnd.android.cursor.item/event");			
			intent.putExtra("beginTime", startTime.getTimeInMillis());
			intent.putExtra("endTime", endTime.getTimeInMillis());
			intent.putExtra("title", title);
			intent.putExtra("description", description);			
			startActivity(intent);
		}catch (JSONException e) {
				e.printStackTrace();
		}
	}
	
}
