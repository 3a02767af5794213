package com.evvotec.iaclea.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvotec.iaclea.R;
import com.evvotec.iaclea.brandedmodel.Emergency;

import java.util.List;

/**
 * Shows one emergency per row with its icon. The lint suppression covers String.format using the
 * default locale.
 */
@SuppressLint("DefaultLocale")
public class EmergencyAdapter extends ArrayAdapter<Emergency>
{
	public EmergencyAdapter(Context context, int textViewResourceId, List<Emergency> objects)
	{
		super(context, textViewResourceId, objects);
	}

	public EmergencyAdapter(Context context, List<Emergency> objects)
	{
		super(context, 0, objects);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		// Get the data item for this position
		Emergency emergency = getItem(position);

		// Check if an existing view is being reused, otherwise inflate the view
		View view = convertView;
		if (view == null)
		{
			LayoutInflater inflater = LayoutInflater.from(parent.getContext());
			view = inflater.inflate(R.layout.emergency_item, parent, false);
		}
		if (emergency != null)
		{
			// Lookup view for data population
			ImageView image = (ImageView) view.findViewById(R.id.emergency_image);
			TextView title = (TextView) view.findViewById(R.id.emergency_text);
			TextView number = (TextView) view.findViewById(R.id.emergency_number);
			// Populate the data into the template view using the data object
			title.setText(Html.fromHtml(emergency.getName()));
			number.setText(emergency.getNumber());

			// Icon 3 resolves to the drawable named "em03". The name is resolved at runtime, so a
			// renamed drawable is not caught at compile time.
			String imgName = String.format("em0%d", emergency.getIcon());

			int imgId = view.getContext().getResources()
					.getIdentifier(imgName, "drawable", view.getContext().getPackageName());
			Bitmap bitmap = BitmapFactory.decodeResource(view.getContext().getResources(), imgId);
			image.setImageBitmap(bitmap);
		}
		// Return the completed view to render on screen
		return view;
	}
}
