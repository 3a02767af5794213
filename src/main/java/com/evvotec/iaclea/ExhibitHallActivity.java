/*
 * Builds a fixed two-entry Feed in code, lists its titles, and opens the tapped entry's link in
 * WebViewActivity.
 */
package com.evvotec.iaclea;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;

import com.evvotec.iaclea.adapters.FeedItemListAdapter;
import com.evvotec.iaclea.model.Feed;
import com.evvotec.iaclea.model.FeedItem;

import java.util.ArrayList;

public class ExhibitHallActivity extends BaseActivity {
	
	private FeedItemListAdapter mResourcesAdapter;
	private ListView mResourceDeskList; 	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE); 
		setContentView(R.layout.exhibithall);
		
		mResourceDeskList = (ListView)findViewById(R.id.resourcedesk_list);					
		
		final Feed feed = generateDataForExhibitHall();
		
		if (feed != null) {
			mResourcesAdapter = new FeedItemListAdapter(this, feed.getItems());
			mResourceDeskList.setAdapter(mResourcesAdapter);		
			
			mResourceDeskList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				public void onItemClick(AdapterView<?> parent, View view, int position,
						long id) {

					// The row id is used as the index into the feed items, so this relies on the
					// adapter giving each row an id equal to its position.
					int option = (int) id;
					Intent i = new Intent(ExhibitHallActivity.this, WebViewActivity.class);
					
					i.putExtra(WebViewActivity.URL_PARAM, feed.getItems().get(option).getLink());		
					startActivity(i);	
				}
			});
		}
		
	}
	
	private Feed generateDataForExhibitHall() {
		
		Feed feed = new Feed();
			
		FeedItem it1 = new FeedItem();
		it1.setTitle("Exhibitor List");
		it1.setLink("http://chirpe.com/ExhibitorList.aspx?EVENTID=2841");
		// Each item keeps a reference back to its feed. The list shows the items in the order they
		// are added below.
		it1.setFeed(feed);
		
		FeedItem it2 = new FeedItem();
		it2.setTitle("Floor Plan");
		it2.setLink("http://www.floorplangenie.com/Events/fpgIACLEA/IACLEA2015/public/splash.aspx");
		it2.setFeed(feed);
		
		ArrayList<FeedItem> items = new ArrayList<FeedItem>();
		items.add(it1);
		items.add(it2);
		
		feed.setItems(items);		
		
		return feed;
	}

}
