/*
 * Answer screen for dialog use that keeps all inherited behaviour, blanks setCustomTitle and keeps
 * the no-title feature.
 */
package com.evvotec.iaclea;

import android.os.Bundle;
import android.view.Window;

public class FAQAnswerDialogActivity extends FAQAnswerActivity {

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

}
