package com.evvotec.iaclea.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.evvotec.iaclea.R;

import java.util.List;

public class CrimeGridAdapter extends ArrayAdapter<String>
{
	private static final String ARROW_UP_CHAR = "\u2191";
	private static final String ARROW_DOWN_CHAR = "\u2193";

	public CrimeGridAdapter(Context context, List<String> objects)
	{
		super(context, 0, objects);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		// Check if an existing view is being reused, otherwise inflate the
		// view
		View gridItemView = convertView;
		if (gridItemView == null)
			gridItemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.grid_crime_item, parent, false);

		String valueText = getItem(position);

		// Lookup view for data population
		TextView text = (TextView) gridItemView.findViewById(R.id.gridtext);

		// Only cells at positions 13, 20, 27 and so on get an arrow and a colour. Position 6 also
		// satisfies the modulo test but is excluded by the > 7 check.
		if (position > 7 && (position + 1) % 7 ==0)
		{
			// Cells at these positions must hold an integer string, or valueOf throws.
			int value = Integer.valueOf(getItem(position));
			int color = Color.BLACK;
			if( value > 0)
			{
				valueText = ARROW_UP_CHAR + valueText;
				color = Color.RED;
			}
			else if (value < 0)
			{
				// substring(1) drops the leading minus, so "-5" shows as a down arrow followed by
				// "5".
				valueText = ARROW_DOWN_CHAR + valueText.substring(1);
				color = Color.GREEN;
			}
			
			text.setTextColor(color);
		}
		else
		{
			// A recycled cell may still carry an arrow cell's colour.
			text.setTextColor(Color.BLACK);
		}
		
		// Populate the data into the template view using the data object
		text.setText(valueText);
	
		// Return the completed view to render on screen
		return gridItemView;
	}
}
