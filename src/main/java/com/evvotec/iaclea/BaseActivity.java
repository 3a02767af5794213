/*
 * Base activity for the app's screens: after the normal create step it sets the activity
 * orientation with the value 2 when DeviceUtils reports a tablet.
 */
package com.evvotec.iaclea;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.evvotec.iaclea.utils.DeviceUtils;

public class BaseActivity extends FragmentActivity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		//Check Tablet Device
		if(DeviceUtils.isTabletDevice(getApplicationContext()))
		{
			DeviceUtils.setActivityOrientation(BaseActivity.this, 2);
		}
		
	}
}
