/*
 * Shows one FAQ answer, passed as HTML in the ANSWER extra, in a WebView as black text on white.
 * onCreate asks getWindowFeature for the window feature before setContentView, so subclasses can
 * change it.
 */
package com.evvotec.iaclea;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;

public class FAQAnswerActivity extends BaseActivity {

	public static final String ANSWER_PARAM = "ANSWER";	
	
	public static final String PREFIX_TO_REMOVE = "<style>p,li{font-family:Arial,Helvetica,sans-serif;}li{margin-bottom:10px;}</style>";

	@SuppressLint("DefaultLocale")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(getWindowFeature());
		setContentView(R.layout.faqanswer);

		String answer = getIntent().getExtras().getString(ANSWER_PARAM);
		// Removes this exact style block wherever it occurs, then adds a space after every
		// semicolon.
		answer = answer.replace(PREFIX_TO_REMOVE, "");
		answer = answer.replace(";", "; ");

		WebView tv = (WebView) findViewById(R.id.faq_answer_text);
		
		tv.setBackgroundColor(Color.parseColor("#FFFFFF"));
		answer = "<Font color=\"black\">" + answer + "</font>"; 
		
		// loadData would read the text as a URL, cutting it at a '#' and decoding '%'.
		tv.loadDataWithBaseURL(null, answer, "text/html", "UTF-8", null);
				
		tv.setVisibility(View.VISIBLE);

	}
	
	protected void setCustomTitle() {
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.window_title);
	}
	
	protected int getWindowFeature() {
		return Window.FEATURE_NO_TITLE;
	}

}
