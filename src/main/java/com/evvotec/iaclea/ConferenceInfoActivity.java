/*
 * Builds two fixed lists on one screen: conference resources from generateDataForConferences and
 * events from generateDataForEvents. Tapping a resource row either opens its URL in
 * WebViewActivity or, for rows 2 to 6, copies a bundled raw PDF to external storage and hands it
 * to a PDF viewer. Tapping an event always takes the PDF route, with the raw resource picked by
 * row id. Row positions come from the order in which the generator methods add items, so the click
 * handlers and the generators have to change together.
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
import com.evvotec.iaclea.adapters.ServiceAdapter;
import com.evvotec.iaclea.model.Feed;
import com.evvotec.iaclea.model.FeedItem;
import com.evvotec.iaclea.model.Service;
import com.evvotec.iaclea.utils.MediaUtil;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;

public class ConferenceInfoActivity extends BaseActivity {

	private ListView mResourceDeskList;
	private FeedItemListAdapter mResourcesAdapter;
	private ServiceAdapter mServicesAdapter;
	private ListView mServicesList;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		setContentView(R.layout.conferenceinfo);
		
		mResourceDeskList = (ListView)findViewById(R.id.conferences_list);
		
		// The feed is built in code rather than loaded, so this screen needs no network to show
		// its rows.
		Feed feed = generateDataForConferences();
		if(feed != null)
		{
			mResourcesAdapter = new FeedItemListAdapter(this, feed.getItems());	
			mResourceDeskList.setAdapter(mResourcesAdapter);
			mResourceDeskList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View v,
						int position, long id) {
					
					// The handler treats the row id as the item's place in the list built by
					// generateDataForConferences: 2 hotel info, 3 floor plan, 4 sponsors, 5 about,
					// 6 exhibit schedule.
					int index = (int)id;
					
					if(index == 2 || index == 3 || index == 4 || index == 5 || index == 6)
					{
						// For these rows the item's link is not used; each row maps to a raw
						// resource and a fixed file name on the external storage root.
						InputStream in = null; 
						 String path = "";
						 if(index == 2)
						 {
							 in = getResources().openRawResource(R.raw.hotelinfo);
							 path = Environment.getExternalStorageDirectory().getPath()
									 + File.separator + "hotelinfo.pdf";
						 }
						 else if(index == 3)
						 {
							 in = getResources().openRawResource(R.raw.floorplan);
							 path = Environment.getExternalStorageDirectory().getPath()
									 + File.separator + "floorplan.pdf";
						 }
						 else if(index == 4)
						 {
							 in = getResources().openRawResource(R.raw.sponsors);
							 path = Environment.getExternalStorageDirectory().getPath()
									 + File.separator + "sponsors.pdf";
						 }
						 else if(index == 5)
						 {
							 in = getResources().openRawResource(R.raw.aboutapp);
							 path = Environment.getExternalStorageDirectory().getPath()
									 + File.separator + "aboutapp.pdf";
						 }
						 else if(index == 6)
						 {
							 in = getResources().openRawResource(R.raw.exhibitschedule);
							 path = Environment.getExternalStorageDirectory().getPath()
									 + File.separator + "exhibitschedule.pdf";
						 }
						 
				         // The copy gives the raw PDF a real file that another app can be pointed
				         // at through Uri.fromFile.
				         MediaUtil.copyFile(in, path);
				         File file = new File(path);
						 
						 
						 try 
						 {
						    Uri uri = Uri.fromFile(file);
						    Intent intent = new Intent(Intent.ACTION_VIEW);
						    // Setting the type explicitly lets the system pick an app that handles
						    // application/pdf; if none does, startActivity throws
						    // ActivityNotFoundException and a toast appears.
						    intent.setDataAndType(uri, "application/pdf");
						    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						    startActivity(intent);
						  } catch(ActivityNotFoundException e) {
						    Toast.makeText(ConferenceInfoActivity.this, "You don't have any apps to view this pdf file.", Toast.LENGTH_SHORT).show();
						  }
					     }
					else
					{
						// The other rows (0 scheduler, 1 alerts, 7 conference webpage) open in
						// WebViewActivity with the URL stored as the row view's tag.
						Intent i = new Intent(ConferenceInfoActivity.this, WebViewActivity.class);
						i.putExtra(WebViewActivity.URL_PARAM, (String)v.getTag());
						
						startActivity(i);
					}
				}

			});	
		}
		
		ArrayList<Service> servicesFeed = generateDataForEvents();
		mServicesList = (ListView)findViewById(R.id.events_list);
		
		// Events use the service_item row layout; their order comes from generateDataForEvents.
		mServicesAdapter = new ServiceAdapter(this, R.layout.service_item, servicesFeed);
		mServicesList.setAdapter(mServicesAdapter);
		mServicesList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View v,
					int position, long id) {
				
				// Poster is the fallback, so id 4 (guest excursion) and any other id get it; ids 0
				// to 3 pick the action, host, golf and torch resources, following the order in
				// generateDataForEvents.
				int resourceId = R.raw.poster;
				if(id == 0)
				{
					resourceId = R.raw.action;
				}
				else if(id == 1)
				{
					resourceId = R.raw.host;
				}
				else if(id == 2)
				{
					resourceId = R.raw.golf;
				}
				else if(id == 3)
				{
					resourceId = R.raw.torch;
				}
				
				 InputStream in = getResources().openRawResource(resourceId);
				 // The file is named by the integer resource ID rather than a .pdf name; the
				 // viewer is matched by the MIME type set below instead.
				 String path = Environment.getExternalStorageDirectory().getPath() + File.separator + resourceId;
		         MediaUtil.copyFile(in, path);
		         File file = new File(path);
		 
		         try {
		            Uri uri = Uri.fromFile(file);
		            Intent intent = new Intent(Intent.ACTION_VIEW);
		            intent.setDataAndType(uri, "application/pdf");
		            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		            startActivity(intent);
		          } catch(ActivityNotFoundException e) {
		            Toast.makeText(ConferenceInfoActivity.this, "You don't have any apps to view this pdf file.", Toast.LENGTH_SHORT).show();
		          }
			}

		});
	}
	
	
	/**
	 * Five events in a fixed order that the event click handler's id checks depend on; URLs are
	 * set on them, but that click handler never reads them.
	 */
	private ArrayList<Service> generateDataForEvents()
	{
		ArrayList<Service> items = new ArrayList<Service>();
		
		
		Service auction = new Service();
		auction.setTitle("Northfield Association Silent Auction");
		auction.setUrl("");
		
		Service host = new Service();
		host.setTitle("Northfield Association Host Event");
		host.setUrl("");
		
		Service golf = new Service();
		golf.setTitle("Northfield Association Annual Golf Scramble");
		golf.setUrl("");
		
		Service torch = new Service();
		torch.setTitle("Northfield Association Annual Torch Run");
		torch.setUrl("");
		
		Service guest = new Service();
		guest.setTitle("Guest Excursion");
		guest.setUrl("http://www.northfield-association.example/visitors/PDFs/GuestOutingFlyer-FINAL_000.pdf");
		
		items.add(auction);
		items.add(host);
		items.add(golf);
		items.add(torch);
		items.add(guest);	
		
		return items;
	}
	
	/**
	 * Returns a feed whose items each point back to it through setFeed; every item has an empty
	 * description and publish date.
	 */
	private Feed generateDataForConferences()
	{
		Feed feed = new Feed();
		
		FeedItem schedule = new FeedItem();
		schedule.setTitle("Session Scheduler");
		schedule.setDescription("");
		schedule.setLink("http://app.northfield-association.example/mobilepages/schedule.html");
		schedule.setPubDate("");
		schedule.setFeed(feed);
		
		
		FeedItem alerts = new FeedItem();
		alerts.setTitle("Conference Alerts");
		alerts.setDescription("");
		alerts.setLink("http://app.northfield-association.example/mobile/timely_warnings");
		alerts.setPubDate("");
		alerts.setFeed(feed);

		
		FeedItem hotelinfo = new FeedItem();
		hotelinfo.setTitle("Hotel Information");
		hotelinfo.setDescription("");
		// For the rows backed by raw PDFs, the link set here is not what the click handler opens.
		hotelinfo.setLink("file:///android_asset/hotelinformation.html");
		hotelinfo.setPubDate("");
		hotelinfo.setFeed(feed);
		
		
		FeedItem floorplan = new FeedItem();
		floorplan.setTitle("Floor Plan");
		floorplan.setDescription("");
		floorplan.setLink("http://www.floorplangenie.com/Events/fpgIACLEA/IACLEA2015/public/splash.aspx");
		floorplan.setPubDate("");
		floorplan.setFeed(feed);
		
		
		FeedItem ehProgram = new FeedItem();
		ehProgram.setTitle("Exhibit Hall Program");
		ehProgram.setDescription("");
		ehProgram.setLink("http://www.flipdocs.com/showbook.aspx?ID=10003982_923908");
		ehProgram.setPubDate("");
		ehProgram.setFeed(feed);
		
		
		FeedItem confProgram = new FeedItem();
		confProgram.setTitle("Conference Program");
		confProgram.setDescription("");
		confProgram.setLink("http://www.flipdocs.com/showbook.aspx?ID=10003982_766186");
		confProgram.setPubDate("");
		confProgram.setFeed(feed);
		
		FeedItem sponsors = new FeedItem();
		sponsors.setTitle("Sponsors");
		sponsors.setDescription("");
		sponsors.setLink("file:///android_asset/sponsors.pdf");
		sponsors.setPubDate("");
		sponsors.setFeed(feed);
		
		FeedItem about = new FeedItem();
		about.setTitle("About this App");
		about.setDescription("");
		about.setLink("file:///android_asset/aboutapp.pdf");
		about.setPubDate("");
		about.setFeed(feed);
		
		FeedItem exschedule = new FeedItem();
		exschedule.setTitle("Exhibit Hall Schedule");
		exschedule.setDescription("");
		exschedule.setLink("file:///android_asset/exhibitschedule.pdf");
		exschedule.setPubDate("");
		exschedule.setFeed(feed);
		
		FeedItem webpage = new FeedItem();
		webpage.setTitle("Northfield Association Conference Webpage");
		webpage.setDescription("");
		webpage.setLink("http://northfield-association.example/visitors/PDFs/ConferenceHotel.pdf");
		webpage.setPubDate("");
		webpage.setFeed(feed);
		
		// This order fixes the row positions the resource click handler checks: 0 scheduler, 1
		// alerts, 2 hotel, 3 floor plan, 4 sponsors, 5 about, 6 exhibit schedule, 7 webpage.
		ArrayList<FeedItem> items = new ArrayList<FeedItem>();
		
		items.add(schedule);
		items.add(alerts);
		items.add(hotelinfo);
		items.add(floorplan);
		items.add(sponsors);
		items.add(about);
		items.add(exschedule);
		items.add(webpage);
		
		feed.setItems(items);
		
		return feed;
		
	}
}
