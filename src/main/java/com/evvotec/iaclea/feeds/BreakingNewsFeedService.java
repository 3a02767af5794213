/*
 * Fetches the breaking-news feed from the URL that BrandingParser returns and parses the reply
 * into a Feed with ID 2 and the breaking-news type. The loading, success and error hooks are left
 * to subclasses.
 */
package com.evvotec.iaclea.feeds;

import android.content.Context;

import com.evvotec.iaclea.model.Feed;
import com.evvotec.iaclea.utils.BrandingParser;
import com.evvotec.iaclea.xml.GenericObjectParser;
import com.evvotec.iaclea.xml.NoDelimiterFoundException;
import com.evvotec.iaclea.xml.XMLParserException;

public abstract class BreakingNewsFeedService extends FeedService
{
	public BreakingNewsFeedService (Context context) {
		super(context);
	}
	
	@Override
	protected void getFeed () {

		String feedURL = BrandingParser.getURLForFeed(getContext(), BrandingParser.BREAKING_NEWS);
		// With no URL, no request is sent and none of the callbacks fire.
		if (feedURL != null) {
			getFeed(feedURL);
		}
	}
	
	@Override
	protected Feed processFeedResponse (String response) throws XMLParserException {
		
		Feed bnFeed = new Feed();
		GenericObjectParser<Feed> parser = new GenericObjectParser<Feed>();
		
		try {
			parser.parseResponse(response, bnFeed.getXmlDelimiterTag(), null, bnFeed);
			bnFeed.setFeedID(2);
			bnFeed.setFeedType(Feed.BREAKINGNEWS_FEED_TYPE);
			return bnFeed;
		}
		catch (NoDelimiterFoundException e){
			throw new XMLParserException();
		}
	}	
}
