/*
 * Starts the four feed requests and decides where their results go. Each request method subclasses
 * a feed service inline. On success it stores the Feed in the matching CoreData field, notifies
 * the caller and then saves the feed to the campus database. On failure it calls a database load
 * only when CoreData holds no feed, then notifies the caller. The callback may be null.
 */
package com.evvotec.iaclea.feeds;

import android.content.Context;

import com.evvotec.iaclea.data.CoreData;
import com.evvotec.iaclea.database.CampusDatabaseHelper;
import com.evvotec.iaclea.model.Feed;
import com.evvotec.iaclea.model.Institution;

public class FeedsManager
{
	private Context mContext;
	
	public FeedsManager (Context c) {
		mContext = c;
	}

	public Context getContext() {
		return mContext;
	}
	
	/**
	 * The callback is final so the inline subclass can capture it; a null callback just skips
	 * notification.
	 */
	public void requestResourceDeskFeed (final FeedCallback feedCallback) {
		FeedService rdfs = new ResourceDeskFeedService(mContext) {
			@Override
			protected void onOkResult(Feed response) {
				CoreData.getInstance().resourceDeskFeed = response;
				if (feedCallback != null) {
					feedCallback.feedReceived();
				}
				// The save runs after feedReceived, so a callback that reads CoreData sees the new
				// feed before the database write.
				CampusDatabaseHelper.getDB(mContext).saveFeed(response);
			}
			
			@Override
			protected void onErrorResult(String lastResponse, Throwable exception) {
				// A feed already in memory from an earlier success is kept on failure, and the
				// database is read only while no feed is held in memory.
				if (CoreData.getInstance().resourceDeskFeed == null) {
					CampusDatabaseHelper.getDB(mContext).loadResourceDeskFeed();
				}
				if (feedCallback != null) {
					feedCallback.feedError();
				}
			}
			
			@Override
			protected void loading() {
				if (feedCallback != null) {
					feedCallback.feedRequested();
				}
			}
		};
		// getFeed resolves the URL and starts the request; the overrides above then run on the
		// main thread as messages arrive.
		rdfs.getFeed();
	}
	
	public void requestChiefDeskFeed (final FeedCallback feedCallback) {
		FeedService cdfs = new ChiefDeskFeedService(mContext) {
			@Override
			protected void onOkResult(Feed response) {
				CoreData.getInstance().chiefDeskFeed = response;
				if (feedCallback != null) {
					feedCallback.feedReceived();
				}
				CampusDatabaseHelper.getDB(mContext).saveFeed(response);
			}
			
			@Override
			protected void onErrorResult(String lastResponse, Throwable exception) {
				if (CoreData.getInstance().chiefDeskFeed == null) {
					CampusDatabaseHelper.getDB(mContext).loadChiefDeskFeed();
				}
				if (feedCallback != null) {
					feedCallback.feedError();
				}
			}
			
			@Override
			protected void loading() {
				if (feedCallback != null) {
					feedCallback.feedRequested();
				}
			}
		};
		cdfs.getFeed();
	}
	
	public void requestBreakingNewsFeed (final FeedCallback feedCallback) {
		FeedService bnfs = new BreakingNewsFeedService(mContext) {
			@Override
			protected void onOkResult(Feed response) {
				CoreData.getInstance().breakingNewsFeed = response;
				if (feedCallback != null) {
					feedCallback.feedReceived();
				}
				CampusDatabaseHelper.getDB(mContext).saveFeed(response);
			}
			
			@Override
			protected void onErrorResult(String lastResponse, Throwable exception) {
				if (CoreData.getInstance().breakingNewsFeed == null) {
					CampusDatabaseHelper.getDB(mContext).loadBreakingNewsFeed();
				}
				if (feedCallback != null) {
					feedCallback.feedError();
				}
			}
			
			@Override
			protected void loading() {
				if (feedCallback != null) {
					feedCallback.feedRequested();
				}
			}
		};
		bnfs.getFeed();
	}
	
	
	/**
	 * institution must not be null, since the campus service reads its title to build the URL.
	 */
	public void requestCampusNewsFeed (final FeedCallback feedCallback, Institution institution) {
		FeedService cnfs = new CampusNewsFeedService(mContext, institution) {
			@Override
			protected void onOkResult(Feed response) {
				CoreData.getInstance().campusNewsFeed = response;
				if (feedCallback != null) {
					feedCallback.feedReceived();
				}
				CampusDatabaseHelper.getDB(mContext).saveFeed(response);
			}
			
			@Override
			protected void onErrorResult(String lastResponse, Throwable exception) {
				if (CoreData.getInstance().campusNewsFeed == null) {
					CampusDatabaseHelper.getDB(mContext).loadBreakingNewsFeed();
				}
				if (feedCallback != null) {
					feedCallback.feedError();
				}
			}
			
			@Override
			protected void loading() {
				if (feedCallback != null) {
					feedCallback.feedRequested();
				}
			}
		};
		cnfs.getFeed();
	}
}
