package com.evvotec.iaclea.adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvotec.iaclea.R;
import com.evvotec.iaclea.model.Institution;

import java.util.List;

public class InstitutionAdapter extends ArrayAdapter<Institution>
{
	
	public InstitutionAdapter (Context context, List<Institution> objects)
	{
		super(context, 0, objects);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent)
	{
		// Get the data item for this position
		Institution i = getItem(position);
		// Check if an existing view is being reused, otherwise inflate the view
		if (convertView == null)
		{
			convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.lisitem_institution, parent, false);
		}
		
		// Lookup view for data population
		TextView name = (TextView) convertView.findViewById(R.id.item_name);
		// Populate the data into the template view using the data object
		name.setText(i.toString());
		//make sure the text size is the same
		name.setTextSize(12.0f);
		
		//setup the image view
		Drawable d = null;
		// CALEA accreditation wins when both values are "yes". The match is exact and
		// case-sensitive, and neither getter may return null.
		if(i.getAccreditedCalea().equals("yes"))
			d = convertView.getContext().getResources().getDrawable(R.drawable.calea);
		else if (i.getAccreditedAcalea().equals("yes"))
			d = convertView.getContext().getResources().getDrawable(R.drawable.iaclea);
		
		
		ImageView iv = (ImageView)convertView.findViewById(R.id.item_image);
		if (d != null)
		{
			iv.setBackgroundDrawable(d);
			iv.setVisibility(View.VISIBLE);
		}
		else
		{
			// GONE removes the badge from layout entirely. Resetting visibility in both branches
			// matters because rows are reused.
			iv.setVisibility(View.GONE);
		}
		
		//set the tag of institution id
		convertView.setTag(i.getUnitID());
		
		// Return the completed view to render on screen
		return convertView;
	}
}
