package com.evvotec.iaclea.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evvotec.iaclea.R;
import com.evvotec.iaclea.model.CrimeItem;

import java.util.List;

/**
 * Lists crime items as a title button, a count label and a horizontal bar sized to the count.
 */
public class CrimeAdapter extends ArrayAdapter<CrimeItem>
{
	public CrimeAdapter(Context context, int textViewResourceId,
            List<CrimeItem> objects) {
    super(context, textViewResourceId, objects);
}

	public CrimeAdapter(Context context, List<CrimeItem> objects) {
	    super(context, 0, objects);
	} 

	    @Override
	    public View getView(int position, View convertView, ViewGroup parent) {
	        // Get the data item for this position
	    	CrimeItem crime = getItem(position);
	        // Check if an existing view is being reused, otherwise inflate the view
	        if (convertView == null) {
	            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_crime, parent, false);
	        }
	        // Lookup view for data population
	        Button crimeTitleButton = (Button) convertView.findViewById(R.id.crimetitle);
	        TextView countText = (TextView) convertView.findViewById(R.id.text_count);
	        ImageView bar = (ImageView) convertView.findViewById(R.id.bar_bg);
	        // Populate the data into the template view using the data object
	        crimeTitleButton.setText(crime.getTitle());
	        // String.valueOf is needed because setText with an int would look up a string resource
	        // by that id.
	        countText.setText(String.valueOf(crime.getCount()));
	        // The bar's width is the raw count in pixels, so a count of 40 gives a 40px bar. These
	        // params only apply inside a RelativeLayout parent.
	        ViewGroup.LayoutParams param = new RelativeLayout.LayoutParams(crime.getCount(), RelativeLayout.LayoutParams.MATCH_PARENT);
	        bar.setLayoutParams(param);
	        // Return the completed view to render on screen
	        return convertView;
	    }
}
