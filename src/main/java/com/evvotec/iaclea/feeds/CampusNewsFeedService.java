/*
 * Builds a news-search RSS query for one institution and parses the reply into a Feed with ID 3
 * and the campus type. getFeed puts the institution's title into the query, encodes it with
 * java.net.URI and hands the URL to FeedService.
 */
package com.evvotec.iaclea.feeds;

import android.content.Context;

import com.evvotec.iaclea.model.Feed;
import com.evvotec.iaclea.model.Institution;
import com.evvotec.iaclea.xml.GenericObjectParser;
import com.evvotec.iaclea.xml.NoDelimiterFoundException;
import com.evvotec.iaclea.xml.XMLParserException;

import java.net.URI;
import java.net.URISyntaxException;

public abstract class CampusNewsFeedService extends FeedService
{
	private Institution feedInstitution;

	public CampusNewsFeedService (Context context, Institution institution) {
		super(context);
		feedInstitution = institution;
	}
	
	@Override
	protected void getFeed () {
		
		String feedURL = "";
		String path = String.format("/news?q=%s&output=rss", feedInstitution.getTitle());
		
		try
		{
			// This constructor treats the whole string as a path, so it percent-encodes the spaces
			// in the title and the '?' alike.
			URI uri = new URI("http", "news.google.com", path, null);
			feedURL = uri.toString();
			// Turns %3F back into the query separator. For example, title State U gives
			// /news%3Fq=State%20U&output=rss, which becomes /news?q=State%20U&output=rss.
			feedURL = feedURL.replace("%3F", "?");
			
			if (feedURL != null)
				this.getFeed(feedURL);
		}
		catch (URISyntaxException e)
		{
			// When the URI can't be built, no request is sent, so none of the callbacks fire.
			e.printStackTrace();
		}
		
	}
	
	@Override
	protected Feed processFeedResponse (String response) throws XMLParserException {
		
		Feed cnFeed = new Feed();
		GenericObjectParser<Feed> parser = new GenericObjectParser<Feed>();
		
		try {
			parser.parseResponse(response, cnFeed.getXmlDelimiterTag(), null, cnFeed);
			cnFeed.setFeedID(3);
			cnFeed.setFeedType(Feed.CAMPUS_FEED_TYPE);
			return cnFeed;
		}
		catch (NoDelimiterFoundException e){
			throw new XMLParserException();
		}
	}	
}
