package com.evvotec.iaclea.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.evvotec.iaclea.R;
import com.evvotec.iaclea.model.FeedItem;
import com.evvotec.iaclea.utils.DeviceUtils;

import java.util.List;

/**
 * Lists feed items by title. getLink must not be null, since its value is stored as the tag and
 * searched for "chiefdesk".
 */
public class FeedItemListAdapter extends ArrayAdapter<FeedItem>
{
	public FeedItemListAdapter (Context context, List<FeedItem> items)
	{
		super(context, 0, items);
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent)
	{
		//get the data for this position
		FeedItem i = getItem(position);
		
		if (convertView == null)
		{
			convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_feeditem, parent, false);
		}
		
		//get the view for the name
		TextView name = (TextView)convertView.findViewById(R.id.item_name);
		name.setText(i.getTitle());
		// The row's tag holds the item's link, so a click handler can read it from the view.
		convertView.setTag(i.getLink());
		
		//make the text slightly bigger on tablets for chief desk items
		if (DeviceUtils.isTablet(getContext()) && i.getLink().contains("chiefdesk"))
			name.setTextSize(17.0f);
		else
			name.setTextSize(16.0f);
		
		return convertView;
	}
}
