/*
 * Each text field carries both a column and an element annotation, so one object is both the
 * parsed XML item and the stored row. The feed link is not read from the XML; setFeed supplies it.
 */
package com.evvotec.iaclea.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * One RSS item: bound by Simple XML inside a Feed channel, and stored as an ORMLite row linked to
 * its feed through the feedID column.
 */
@Root(name = "item", strict = false)
@DatabaseTable(tableName = "FeedItem")
public class FeedItem {

	/**
	 * ORMLite assigns this key on insert, so a freshly parsed item holds 0 until it is saved.
	 */
	@DatabaseField(generatedId = true)
	private int id;

	/**
	 * Stored as the feed's id in feedID; without auto-refresh, a loaded item's feed holds only
	 * that id.
	 */
	@DatabaseField(foreign = true, columnName = "feedID")
	private Feed feed;

	/**
	 * Not required, so an item lacking this element still parses and the field stays null; the
	 * same holds for the other three.
	 */
	@DatabaseField(columnName = "title")
	@Element(required = false)
	private String title;

	@DatabaseField(columnName = "link")
	@Element(required = false)
	private String link;

	@DatabaseField(columnName = "description")
	@Element(required = false)
	private String description;

	/**
	 * Kept as the raw text from the feed; nothing here turns it into a date.
	 */
	@DatabaseField(columnName = "pubDate")
	@Element(required = false)
	private String pubDate;

	public void setFeed(Feed feed) {
		this.feed = feed;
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

	public void setDescription(String description) {
		this.description = description;
	}

	public void setPubDate(String pubDate) {
		this.pubDate = pubDate;
	}
}
