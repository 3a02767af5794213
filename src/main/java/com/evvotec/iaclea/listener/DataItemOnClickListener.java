/*
 * Adapts View.OnClickListener so each click is passed on, together with the object given at
 * construction, to the abstract two-argument onClick.
 */
package com.evvotec.iaclea.listener;

import android.view.View;

public abstract class DataItemOnClickListener implements View.OnClickListener {

	private Object obj;
	
	public DataItemOnClickListener(Object obj) {
		this.obj = obj;
	}
	
	@Override
	public void onClick(View view) {
		onClick(view, obj);
	}
	
	public abstract void onClick(View view, Object obj);

}
