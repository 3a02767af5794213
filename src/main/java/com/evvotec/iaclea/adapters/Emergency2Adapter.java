/*
 * Lays out emergency contacts two to a row in a list. Row n shows entries 2n and 2n+1 of the flat
 * list. getCount rounds up, so an odd-length list ends with a row whose right slot is hidden.
 * Tapping either slot passes that slot's contact to the selection listener given at construction.
 */
package com.evvotec.iaclea.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvotec.iaclea.R;
import com.evvotec.iaclea.brandedmodel.Emergency;
import com.evvotec.iaclea.listener.DataItemOnClickListener;
import com.evvotec.iaclea.listener.EmergencyItemSelectListener;

import java.util.List;

@SuppressLint("DefaultLocale")
public class Emergency2Adapter extends BaseAdapter
{
	/**
	 * Flat list of contacts that rows read in pairs, so its order decides which contacts share a
	 * row.
	 */
	private List<Emergency> emergencyList;
	/**
	 * May be null, and taps then do nothing.
	 */
	private EmergencyItemSelectListener itemSelectListener;

	public Emergency2Adapter(Context context, List<Emergency> emergencyList,
			EmergencyItemSelectListener itemSelectListener)
	{
		this.emergencyList = emergencyList;
		this.itemSelectListener = itemSelectListener;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		// Check if an existing view is being reused, otherwise inflate the
		// view
		View view = convertView;
		if (view == null)
		{
			LayoutInflater inflater = LayoutInflater.from(parent.getContext());
			view = inflater.inflate(R.layout.emergency_item, parent, false);
		}

		// Get the data item for this position
		final Emergency emergency = emergencyList.get(position * 2);
		// Lookup view for data population
		View container = view.findViewById(R.id.item_layout_1);
		ImageView image = (ImageView) view.findViewById(R.id.emergency_image1);
		TextView title = (TextView) view.findViewById(R.id.emergency_text1);
		TextView number = (TextView) view.findViewById(R.id.emergency_number1);
		// Populate the data into the template view using the data object
		title.setText(emergency.getName());
		number.setText(emergency.getNumber());

		// The drawable is found by name, "em0" followed by the icon number, so icon 3 gives
		// "em03". It is looked up in the app's own package and decoded into a bitmap.
		String imgName = String.format("em0%d", emergency.getIcon());

		int imgId = view.getContext().getResources()
				.getIdentifier(imgName, "drawable", view.getContext().getPackageName());
		Bitmap bitmap = BitmapFactory.decodeResource(view.getContext().getResources(), imgId);
		image.setImageBitmap(bitmap);

		// add click listener
		container.setOnClickListener(new DataItemOnClickListener(emergency)
		{
			// A new listener is attached on every bind, so a recycled row reports the contact it
			// currently shows, not the one from its earlier position.
			@Override
			public void onClick(View view, Object data)
			{
				// alert the listener
				if (itemSelectListener != null)
					itemSelectListener.onSelectEmergency((Emergency) data);
			}
		});

		// setup second item if necessary
		if (emergencyList.size() > position * 2 + 1)
		{
			container = view.findViewById(R.id.item_layout_2);
			// Set back to visible because a recycled row may have had this slot hidden while it
			// showed an odd last row.
			container.setVisibility(View.VISIBLE);

			final Emergency emergency1 = emergencyList.get(position * 2
					+ 1);
			image = (ImageView) view.findViewById(R.id.emergency_image2);
			title = (TextView) view.findViewById(R.id.emergency_text2);
			number = (TextView) view.findViewById(R.id.emergency_number2);
			// Populate the data into the template view using the data object
			title.setText(emergency1.getName());
			number.setText(emergency1.getNumber());

			imgName = String.format("em0%d", emergency1.getIcon());

			imgId = view.getContext().getResources()
					.getIdentifier(imgName, "drawable", view.getContext().getPackageName());
			bitmap = BitmapFactory.decodeResource(view.getContext().getResources(), imgId);
			image.setImageBitmap(bitmap);

			// add click listener
			container.setOnClickListener(new DataItemOnClickListener(emergency1)
			{
				@Override
				public void onClick(View view, Object data)
				{
					// alert the listener
					if (itemSelectListener != null)
						itemSelectListener.onSelectEmergency((Emergency) data);
				}
			});
		}
		else
		{
			// INVISIBLE keeps the slot's space in the layout instead of collapsing it as GONE
			// would.
			view.findViewById(R.id.item_layout_2).setVisibility(View.INVISIBLE);
		}

		// Return the completed view to render on screen
		return view;
	}

	@Override
	public int getCount()
	{
		// Counts rows needed for pairs, rounding up. For example, 5 contacts give 5/2 + 5%2 = 2 +
		// 1 = 3 rows, and 0 contacts give 0 rows.
		return emergencyList.size() / 2 + emergencyList.size() % 2;
	}

	@Override
	public Object getItem(int arg0)
	{
		return null;
	}

	@Override
	public long getItemId(int arg0)
	{
		return 0;
	}

}
