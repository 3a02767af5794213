/*
 * Lists three fixed area-information entries and opens each one on a tap: two are PDFs bundled as
 * raw resources and one is a web guide shown in WebViewActivity. generateDataForAreaInfo builds
 * the Feed that FeedItemListAdapter displays. The click handler maps the row id to an action, so
 * the list order and the handler branches must stay in step. Each PDF is copied to external
 * storage first so that a viewer app can open it through a file URI.
 */
package com.evvotec.iaclea;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.evvotec.iaclea.adapters.FeedItemListAdapter;
import com.evvotec.iaclea.model.Feed;
import com.evvotec.iaclea.model.FeedItem;
import com.evvotec.iaclea.utils.MediaUtil;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;

public class ResourceDeskActivity extends BaseActivity {
	private ListView mResourceDeskList;
	private FeedItemListAdapter mResourcesAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.resourcedesk);
		mResourceDeskList = (ListView) findViewById(R.id.resourcedesk_list);

		Feed feed = generateDataForAreaInfo();

		if (feed != null) {
			this.mResourcesAdapter = new FeedItemListAdapter(this, feed.getItems());
			mResourceDeskList.setAdapter(mResourcesAdapter);

			mResourceDeskList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
					int intid = (int)id;
					// The id reported by the adapter selects the action: 0 opens the map PDF, 1
					// opens the web guide, and any other id, such as 2, opens the events PDF.
					if (intid == 0) {
						openPDFFile(R.raw.montreal_map);
					} else if (intid == 1) {
						Intent intent = new Intent(ResourceDeskActivity.this, WebViewActivity.class);
						intent.putExtra(WebViewActivity.URL_PARAM, "http://docs.tourisme-montreal.org/doc/tourisme-montreal-fr/official-tourist-guide-2014/2014050701#0");
						startActivity(intent);
					} else { // 2
						openPDFFile(R.raw.montreal_june_events);
					}
				}
			});
		}
	}
	
	private void openPDFFile(int resourceId) {
		InputStream in = getResources().openRawResource(resourceId);
		// The copy is named by the numeric resource id and placed at the root of external storage,
		// so each PDF always maps to the same path.
		String filePath = Environment.getExternalStorageDirectory().getPath() + File.separator + resourceId;
		MediaUtil.copyFile(in, filePath);
		File file = new File(filePath); 

		try {
			Uri uri = Uri.fromFile(file);
			Intent intent = new Intent(Intent.ACTION_VIEW);  
			intent.setDataAndType(uri, "application/pdf");
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
		}
		catch (ActivityNotFoundException e) {
			// If no installed app handles application/pdf, startActivity throws
			// ActivityNotFoundException and this toast reports it.
			Toast.makeText(this, "You don't have any apps to view this pdf file.", Toast.LENGTH_SHORT).show();
		}		
	}
	
	private Feed generateDataForAreaInfo() {
		// Items are added in the order the click handler expects: map, tourism guide, June events.
		// Each one is linked back to this feed through setFeed.
		Feed feed = new Feed();
		
		FeedItem one = new FeedItem();
		one.setTitle("Map of Montreal");
		one.setFeed(feed);
		
		FeedItem two = new FeedItem();
		two.setTitle("Montreal Tourism Guide");
		two.setFeed(feed);
		
		FeedItem three = new FeedItem();
		three.setTitle("Montreal June Events");
		three.setFeed(feed);
		
		ArrayList<FeedItem> items = new ArrayList<FeedItem>();
		items.add(one);
		items.add(two);
		items.add(three);
		
		feed.setItems(items);
		return feed;
	}
}
