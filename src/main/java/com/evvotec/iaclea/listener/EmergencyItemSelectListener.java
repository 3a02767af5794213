/*
 * Callback through which code is handed a selected Emergency.
 */
package com.evvotec.iaclea.listener;

import com.evvotec.iaclea.brandedmodel.Emergency;

public interface EmergencyItemSelectListener {

	public void onSelectEmergency(Emergency emergency);
}
