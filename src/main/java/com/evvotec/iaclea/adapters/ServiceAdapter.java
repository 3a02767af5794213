/*
 * Turns a list of Service objects into list rows: each row is inflated from the layout given to
 * the constructor, reused when the list hands it back, and shows only the service title.
 */
package com.evvotec.iaclea.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.evvotec.iaclea.R;
import com.evvotec.iaclea.model.Service;

import java.util.ArrayList;

/**
 * Lists services by title, one row of the given layout each. Row ids are the positions.
 */
public class ServiceAdapter extends ArrayAdapter<Service>
{
	/**
	 * Kept because getView inflates the row itself, and the layout must hold an item_name TextView
	 * for the title.
	 */
	private int mLayoutId;

	public ServiceAdapter (Context context, int layoutId, ArrayList<Service> services)
	{
		super(context, layoutId, services);
		mLayoutId = layoutId;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		// A recycled row already has this layout, so only a fresh one is inflated; passing false
		// leaves attaching it to the list.
		if (convertView == null)
		{
			convertView = LayoutInflater.from(parent.getContext()).inflate(mLayoutId, parent, false);
		}

		TextView title = (TextView)convertView.findViewById(R.id.item_name);
		title.setText(getItem(position).getTitle());

		return convertView;
	}
}
