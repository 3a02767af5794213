/*
 * Fills legend rows, each showing a Legend's small and large text in two text views. A view handed
 * back by the list is reused instead of being inflated again.
 */
package com.evvotec.iaclea.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.evvotec.iaclea.R;
import com.evvotec.iaclea.model.Legend;

import java.util.ArrayList;

public class LegendAdapter extends ArrayAdapter <Legend>
{
	private Context context;
	/**
	 * The same list handed to the superclass; getView reads entries from it directly by position.
	 */
	private ArrayList<Legend> items;

	public LegendAdapter(Context context, int textViewResourceId, ArrayList<Legend> items)
	{
		super(context, textViewResourceId, items);
		this.context = context;
		this.items = items;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		View view = convertView;
		if (view == null)
		{
			LayoutInflater vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			view = vi.inflate(R.layout.legend_item, null);
		}
		Legend legend = items.get(position);
		if (legend != null)
		{
			TextView small = (TextView) view.findViewById(R.id.legend_small);
			TextView large = (TextView) view.findViewById(R.id.legend_large);
			// Each text view is filled only if the layout provides it, so a layout without one of
			// the two ids still renders the other.
			if (small != null)
				small.setText(legend.getSmall());
			if (large != null)
				large.setText(legend.getLarge());
		}
		return view;
	}
}
