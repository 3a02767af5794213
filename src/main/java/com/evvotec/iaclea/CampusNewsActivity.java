/*
 * Lists news for one campus, chosen by the "ins" extra as an index into
 * InstitutionHelper.getCampusFeed. requestFeed asks FeedsManager for that institution's feed; its
 * callbacks show a progress dialog when the request starts, dismiss it on result or error, and on
 * success build the list from the items in CoreData's campusNewsFeed. The refresh button re-runs
 * that first path until an adapter exists, and after that only swaps the adapter's contents. Both
 * paths share the dialog field.
 */
package com.evvotec.iaclea;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.evvotec.iaclea.adapters.FeedItemListAdapter;
import com.evvotec.iaclea.data.CoreData;
import com.evvotec.iaclea.feeds.FeedCallback;
import com.evvotec.iaclea.feeds.FeedsManager;
import com.evvotec.iaclea.model.Institution;
import com.evvotec.iaclea.utils.InstitutionHelper;

public class CampusNewsActivity extends BaseActivity {

	/**
	 * Holds the progress dialog between feedRequested and the result callback; it is set to null
	 * after dismissing, so a later callback skips the dismiss.
	 */
	private ProgressDialog dialog;
	private FeedItemListAdapter adapter;
	private ListView campusNewsList;
	private Institution institution;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.campusnews);
		
		Bundle extras = getIntent().getExtras();
		
		// getInt yields 0 when the key is absent, which selects the first institution in the list.
		int index = extras.getInt("ins");
		
		institution = InstitutionHelper.getCampusFeed(this).get(index);	

		ImageView refresh = (ImageView)this.findViewById(R.id.refresh);
		// The refresh control is optional: a layout without it just gets the initial load.
		if ( refresh != null ) {
			
			refresh.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Until a request has succeeded there is no list: refresh then builds it the
					// way the first request does.
					if (adapter == null) {
						requestFeed();
						return;
					}
					// This path only updates the existing adapter and shows no toast on error.
					FeedsManager fm = new FeedsManager(CampusNewsActivity.this);
					fm.requestCampusNewsFeed(new FeedCallback() {
						
						@Override
						public void feedRequested() {
							dialog = ProgressDialog.show(CampusNewsActivity.this, "", "Loading. Please wait...");
						}
						
						@Override
						public void feedReceived() {
							if (dialog != null) {
								dialog.dismiss();
								dialog = null;
							}
							
							// The adapter only exists once a request has succeeded
							if (adapter != null) {
								adapter.clear();
								// Replaces the rows with the items now in CoreData's
								// campusNewsFeed, keeping the same adapter and row click listener.
								adapter.addAll(CoreData.getInstance().campusNewsFeed.getItems());
							}
						}
						
						@Override
						public void feedError() {
							if (dialog != null) {
								dialog.dismiss();
								dialog = null;
							}					
						}
						
					}, institution);
				}
			});
	
		}
		
		requestFeed();
		
	}

	/**
	 * Shared first-load path, called from onCreate and from refresh while no adapter exists yet.
	 */
	protected void requestFeed() {
		FeedsManager fm = new FeedsManager(this);
		fm.requestCampusNewsFeed(new FeedCallback() {
			
			@Override
			public void feedRequested() {
				dialog = ProgressDialog.show(CampusNewsActivity.this, "", "Loading. Please wait...");
			}
			
			@Override
			public void feedReceived() {
				if (dialog != null) {
					dialog.dismiss();
					dialog = null;
				}
				
				// The list and adapter are built only when a request from here succeeds. Until then,
				// refresh comes back here.
				campusNewsList = (ListView)findViewById(R.id.campus_feed_list);
				
				adapter = new FeedItemListAdapter(getApplicationContext(), CoreData.getInstance().campusNewsFeed.getItems());
				
				campusNewsList.setAdapter(adapter);
				// A tapped row opens WebViewActivity with the URL stored as that row view's tag.
				campusNewsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View v,
							int position, long id) {

						Intent i = new Intent(CampusNewsActivity.this, WebViewActivity.class);
						i.putExtra(WebViewActivity.URL_PARAM, (String)v.getTag());
						startActivity(i);

					}

				});
				
				
				
			}
			
			@Override
			public void feedError() {
				if (dialog != null) {
					dialog.dismiss();
					dialog = null;
				}
				
				Toast.makeText(getApplicationContext(), "There was a problem, please try again later", Toast.LENGTH_SHORT).show();
				
			}

			
		}, institution);		
	}
}
