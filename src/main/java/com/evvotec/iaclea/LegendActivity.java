/*
 * Shows the legends returned by BrandingParser.getLegends as a list. LegendAdapter draws each row
 * with the service_item layout, and the data is read once when the activity is created.
 */
package com.evvotec.iaclea;

import android.os.Bundle;
import android.view.Window;
import android.widget.ListView;

import com.evvotec.iaclea.adapters.LegendAdapter;
import com.evvotec.iaclea.model.Legend;
import com.evvotec.iaclea.utils.BrandingParser;

import java.util.ArrayList;

public class LegendActivity extends BaseActivity {
	LegendAdapter menu;
	ArrayList<Legend> legends;
	ListView legendsList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.legend);
		legendsList = (ListView) findViewById(R.id.legend_list);
		legends = BrandingParser.getLegends();
		
		menu = new LegendAdapter(this,
				R.layout.service_item, legends);
		legendsList.setAdapter(menu);
	}	
}
