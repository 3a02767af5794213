/*
 * Dialog form of the FAQ list. It keeps the list behaviour but overrides getFAQAnswerActivity, so
 * tapped questions open FAQAnswerDialogActivity.
 */
package com.evvotec.iaclea;

import android.os.Bundle;
import android.view.Window;

public class FAQsDialogActivity extends FAQsActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	protected void setCustomTitle() {
				
	}
	
	@Override
	protected int getWindowFeature() {
		return Window.FEATURE_NO_TITLE;
	}
	
	@Override
	protected Class<? extends FAQAnswerActivity> getFAQAnswerActivity() {
		return FAQAnswerDialogActivity.class;
	}
}
