/*
 * Shows the branded campus's emergency resources as a grid of image buttons, placed in one
 * RelativeLayout by absolute margins. onCreate calls loadData, which reads the JSON array and
 * posts loadView to the layout so that sizes are read only after it has been measured. Tablets get
 * two rows of ceil(count/2) columns, and handsets get two columns with as many rows as needed,
 * with separator images between the cells. Each button's tag holds its array index, and onClick
 * forwards that index to the item screen. A Flurry session opens in onStart and closes in onStop.
 */
package com.evvotec.iaclea;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.flurry.android.FlurryAgent;
import com.evvotec.iaclea.managers.BrandingManager;
import com.evvotec.iaclea.utils.DeviceUtils;
import com.evvotec.iaclea.utils.MediaUtil;
import com.evvotec.iaclea.utils.PixelDPUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EmergencyResourcesActivity extends BaseActivity implements
		View.OnClickListener {

	/**
	 * Read once in loadData. Each element needs an "Image" string naming a drawable, and an
	 * element's index is what onClick passes on.
	 */
	private JSONArray emergencyResources;
	private RelativeLayout layoutContent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.emergencyresource);
		loadData();
	}

	private void loadData() {
		layoutContent = (RelativeLayout) findViewById(R.id.layout_content);		
		emergencyResources = BrandingManager.getBrandedCampus(this).getEmergencyResources();

		// Posting defers the build until after layout. Run directly in onCreate, getWidth and
		// getHeight would still be 0 and every cell would have zero size.
		layoutContent.post(new Runnable() {
			@Override
			public void run() {
				loadView();
			}
		});
	}

	private void loadView() {

		// Null or empty data leaves the content area blank, with no separator lines either.
		if (emergencyResources == null || emergencyResources.length() == 0) {
			return;
		}

		if (DeviceUtils.isTablet(this)) {
			int count = emergencyResources.length();

			// Splits the items over two rows, with the first row taking the odd one: 5 items give
			// 3 columns, items 0 to 2 in row 0 and items 3 and 4 in row 1.
			int countPerRow = (int) Math.ceil(count * 0.5);

			float width = (float) layoutContent.getWidth() / (float) countPerRow;
			float height = ((float) layoutContent.getHeight() * .5f);

			for (int i = 0; i < count; i++) {
				JSONObject item;
				
				int column = i % countPerRow;
								
				int row = 0;
				
				if (i >= countPerRow) {
					row = 1;
				}
				
				try {
					item = emergencyResources.getJSONObject(i);

					Button itemButton = new Button(this);
					RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams((int) width, (int) height);

					lp.leftMargin = (int) (column * width);
					lp.topMargin = (int) height * row;

					String resource = item.getString("Image");

					int res = MediaUtil.getDrawableId(resource);

					itemButton.setOnClickListener(this);
					itemButton.setLayoutParams(lp);
					itemButton.setBackgroundResource(res);
					itemButton.setTag(new Integer(i));
					
					layoutContent.addView(itemButton);
										
					// Only first-row items add a vertical line. It is 20dp wide and two rows tall,
					// with its right edge on the cell's right edge, so one line serves both rows
					// of a column.
					if (row == 0 && i < countPerRow) {
						ImageView imvLine = new ImageView(this);
						
						imvLine.setScaleType(ImageView.ScaleType.FIT_XY);
						imvLine.setFocusable(false);
						imvLine.setImageDrawable(getResources().getDrawable(R.drawable.img_emergencyres_vert_line));
						
						RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams((int)PixelDPUtil.convertDpToPixel(20, this), (int) height * 2);
						
						lp1.leftMargin = (int)(((i + 1) * width) - PixelDPUtil.convertDpToPixel(20, this));
						lp1.topMargin = 0;
						
						imvLine.setLayoutParams(lp1);
						layoutContent.addView(imvLine);
					}
					
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			
			/******* Horizontal line at center of the tab layout ********/
			
			ImageView imvLine = new ImageView(this);

			imvLine.setScaleType(ImageView.ScaleType.FIT_XY);
			imvLine.setFocusable(false);
			imvLine.setImageDrawable(getResources().getDrawable(R.drawable.img_emergencyres_horz_line));

			// The 20dp-tall line starts 10dp above the row boundary, so it is centred on it. Its
			// width is two cell widths.
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams((int)(2.0f * width), (int)PixelDPUtil.convertDpToPixel(20, this)); 
			
			lp.leftMargin = 0;
			lp.topMargin = (int)(height - PixelDPUtil.convertDpToPixel(10, this));

			imvLine.setLayoutParams(lp);
			layoutContent.addView(imvLine);
			
			return;
		}

		/******** Handset *********/
		
		float width = layoutContent.getWidth() / 2;
		// Handset cells are half the width and slightly taller than wide. getWidth() / 2 is
		// integer division, so an odd width drops half a pixel.
		float height = (width * 1.0625f);

		int count = emergencyResources.length();

		for (int i = 0; i < count; i++) {
			try {
				// Items fill left to right, two per row: item 3 lands in column 1, row 1.
				int column = i % 2;
				int row = i / 2;

				JSONObject item = emergencyResources.getJSONObject(i);

				Button itemButton = new Button(this);
				RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams((int) width, (int) height);

				lp.leftMargin = (int) width * column;
				lp.topMargin = (int) height * row;

				String resource = item.getString("Image");

				int res = MediaUtil.getDrawableId(resource);

				itemButton.setOnClickListener(this);
				itemButton.setLayoutParams(lp);
				itemButton.setBackgroundResource(res);
				itemButton.setTag(new Integer(i));
				
				layoutContent.addView(itemButton);
								
				// Adds a line under a row only when another row follows. With 5 items, lines go
				// under rows 0 and 1 but not under row 2, since (2 + 1) * 2 = 6 is not below 5.
				if (column == 0 && (row + 1) * 2 < count) {
					ImageView imvLine = new ImageView(this);
					
					imvLine.setScaleType(ImageView.ScaleType.FIT_XY);
					imvLine.setFocusable(false);
					imvLine.setImageDrawable(getResources().getDrawable(R.drawable.img_emergencyres_horz_line));
					
					RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int)PixelDPUtil.convertDpToPixel(20, this));
					
					lp1.leftMargin = 0;
					lp1.topMargin = (row + 1) * (int) height - (int)PixelDPUtil.convertDpToPixel(10, this);
					
					imvLine.setLayoutParams(lp1);
					layoutContent.addView(imvLine);
				}
				
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		
		ImageView imvLine = new ImageView(this);

		imvLine.setScaleType(ImageView.ScaleType.FIT_XY);
		imvLine.setFocusable(false);
		imvLine.setImageDrawable(getResources().getDrawable(R.drawable.img_emergencyres_vert_line));

		// The centre line spans all ceil(count/2) rows and starts 10dp left of the column
		// boundary, so it is centred on it.
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams((int)PixelDPUtil.convertDpToPixel(20, this), (int)(height * Math.ceil(count * 0.5)));
		
		lp.leftMargin = (int)(width - PixelDPUtil.convertDpToPixel(10, this));
		lp.topMargin = 0;

		imvLine.setLayoutParams(lp);
		layoutContent.addView(imvLine);

	}

	@Override
	public void onStart() {
		super.onStart();
		FlurryAgent.onStartSession(this, "YOUR_FLURRY_API_KEY");
	}

	@Override
	public void onStop() {
		super.onStop();
		FlurryAgent.onEndSession(this);
	}
	
	@Override
	public void onClick(View v) {

		// Only the grid buttons have this listener, and each was tagged with its Integer index.
		int position = (Integer) v.getTag();

		Intent i = new Intent(this, EmergencyResourceItemActivity.class);		
		i.putExtra(EmergencyResourceItemActivity.INDEX_PARAM, position);
		startActivity(i);		

	}

}
