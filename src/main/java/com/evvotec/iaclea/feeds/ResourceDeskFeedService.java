/*
 * Fetches the feed whose URL is getMainResourceFeedUrl in the branded data and parses it into a
 * Feed with ID 1 and the resource-desk type. The loading, success and error hooks are left to
 * subclasses.
 */
package com.evvotec.iaclea.feeds;

import android.content.Context;

import com.evvotec.iaclea.managers.BrandingManager;
import com.evvotec.iaclea.model.Feed;
import com.evvotec.iaclea.xml.GenericObjectParser;
import com.evvotec.iaclea.xml.NoDelimiterFoundException;
import com.evvotec.iaclea.xml.XMLParserException;

public abstract class ResourceDeskFeedService extends FeedService
{
	public ResourceDeskFeedService (Context context) {
		super(context);
	}
	
	@Override
	public void getFeed () {

		String feedURL = BrandingManager.getBrandedData(getContext()).getMainResourceFeedUrl();
		// With no URL, no request is sent and none of the callbacks fire.
		if (feedURL != null) {
			getFeed(feedURL);
		}
	}
	
	@Override
	protected Feed processFeedResponse (String response) throws XMLParserException {
		
		Feed rdFeed = new Feed();
		GenericObjectParser<Feed> parser = new GenericObjectParser<Feed>();
		
		try {
			parser.parseResponse(response, rdFeed.getXmlDelimiterTag(), null, rdFeed);
			rdFeed.setFeedID(1);
			rdFeed.setFeedType(Feed.RESOURCEDESK_FEED_TYPE);
			return rdFeed;
		}
		catch (NoDelimiterFoundException e){
			throw new XMLParserException();
		}
	}
}
