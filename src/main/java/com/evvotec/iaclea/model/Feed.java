/*
 * Maps an RSS channel two ways: Simple XML reads the channel's title, link, pubDate, image and
 * item elements, and ORMLite stores the feed's scalar fields in the Feed table. feedID and
 * feedType carry no XML annotation, so the code that fetches a feed must set them. items and image
 * are not database columns, so a Feed loaded from the database comes back without them.
 */
package com.evvotec.iaclea.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.evvotec.iaclea.xml.Parseable;

import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "channel")
@DatabaseTable(tableName = "Feed")
public class Feed implements Parseable {

	public final static String COLUMN_FEED_TYPE = "feedType";
	
	/**
	 * Values stored in the feedType column to tell the five kinds of feed apart.
	 */
	public final static int RESOURCEDESK_FEED_TYPE = 1;
	public final static int BREAKINGNEWS_FEED_TYPE = 2;
	public final static int CAMPUS_FEED_TYPE = 3;
	public final static int CHIEFDESK_FEED_TYPE = 4;
	public final static int DAILYLOG_FEED_TYPE = 5;
	
	@DatabaseField(canBeNull = true, columnName = "pubDate")
	@Element(required = false)
	private String pubDate;
	
	/**
	 * inline = true means the item elements sit directly under channel, with no wrapping list
	 * element.
	 */
	@ElementList(inline = true, entry = "item")
	private List<FeedItem> items;
	
	/**
	 * Primary key of the Feed table; it is never read from the XML.
	 */
	@DatabaseField(id = true, columnName = "feedID")
	private int feedID;
	
	@DatabaseField(columnName = "title")
	@Element(required = false)
	private String title;
	
	@DatabaseField(columnName = "link")
	@Element(required = false)
	private String link;
	
	@DatabaseField(columnName = COLUMN_FEED_TYPE)
	private int feedType;
	
	@Element(required = false)
	private FeedImage image;

	@Override
	public String getXmlDelimiterTag() {
		return "channel";
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getLink() {
		return link;
	}

	public void setLink(String link) {
		this.link = link;
	}

	public List<FeedItem> getItems() {
		return items;
	}

	public void setItems(List<FeedItem> items) {
		this.items = items;
	}

	public String getPubDate() {
		return pubDate;
	}

	public void setPubDate(String pubDate) {
		this.pubDate = pubDate;
	}

	public int getFeedID() {
		return feedID;
	}

	public void setFeedID(int feedID) {
		this.feedID = feedID;
	}

	public int getFeedType() {
		return feedType;
	}
	
	public void setFeedType(int feedType) {
		this.feedType = feedType;
	}
	
	public FeedImage getImage() {
		return image;
	}
	
	public void setImage(FeedImage image) {
		this.image = image;
	}
}
