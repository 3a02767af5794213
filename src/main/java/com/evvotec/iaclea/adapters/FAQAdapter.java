/*
 * Shows FAQ strings in a list. Any entry whose text contains "FAQs" is styled as a header, with
 * the main colour as background and white text; the rest get black text on a transparent
 * background.
 */
package com.evvotec.iaclea.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.evvotec.iaclea.R;

import java.util.ArrayList;

public class FAQAdapter extends ArrayAdapter<String>
{
	/**
	 * The same list handed to the superclass; getCount reads its size directly.
	 */
	private ArrayList<String> items;

	public FAQAdapter(Context context, ArrayList<String> items)
	{
		super(context, 0, items);
		this.items = items;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		View view = convertView;
		String question = getItem(position);
		boolean isHeader = question.contains("FAQs");
		if (view == null)
		{
			LayoutInflater vi;
			vi = (LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			view = vi.inflate(R.layout.faq_item, null);
		}
		if (question != null)
		{
			TextView title = (TextView) view.findViewById(R.id.faq_text);
			// Both branches set background and text colour, so a recycled view never keeps header
			// styling from the item it showed before.
			if (isHeader)
			{
				title.setBackgroundColor(view.getContext().getResources().getColor(R.color.main_color));
				title.setTextColor(Color.WHITE);
			}
			else
			{
				title.setBackgroundColor(Color.TRANSPARENT);
				title.setTextColor(Color.BLACK);
			}
			title.setText(question);
		}
		return view;
	}

	@Override
	public int getCount()
	{
		return this.items.size();
	}
}
