/*
 * Fetches the feed whose URL is getChiefDeskFeedUrl in the branded data and parses it into a Feed
 * with ID 4 and the chief-desk type. The loading, success and error hooks are left to subclasses.
 */
package com.evvotec.iaclea.feeds;

import android.content.Context;

import com.evvotec.iaclea.managers.BrandingManager;
import com.evvotec.iaclea.model.Feed;
import com.evvotec.iaclea.xml.GenericObjectParser;
import com.evvotec.iaclea.xml.NoDelimiterFoundException;
import com.evvotec.iaclea.xml.XMLParserException;

public abstract class ChiefDeskFeedService extends FeedService
{
	public ChiefDeskFeedService (Context context) {
		super(context);
	}
	
	@Override
	public void getFeed () {
		String feedURL = BrandingManager.getBrandedData(getContext()).getChiefDeskFeedUrl();
		// With no configured URL, nothing is requested and no callback fires.
		if (feedURL != null) {
			getFeed(feedURL);
		}
	}
	
	@Override
	protected Feed processFeedResponse (String response) throws XMLParserException {
		
		Feed cdFeed = new Feed();
		GenericObjectParser<Feed> parser = new GenericObjectParser<Feed>();
		
		try {
			parser.parseResponse(response, cdFeed.getXmlDelimiterTag(), null, cdFeed);
			cdFeed.setFeedID(4);
			cdFeed.setFeedType(Feed.CHIEFDESK_FEED_TYPE);
			return cdFeed;
		}
		catch (NoDelimiterFoundException e){
			throw new XMLParserException();
		}
	}
}
