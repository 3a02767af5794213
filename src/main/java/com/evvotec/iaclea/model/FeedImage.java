package com.evvotec.iaclea.model;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * The image element of an RSS channel. It is not stored in the database.
 */
@Root(name = "image", strict = false)
public class FeedImage {

	@Element(required = false)
	private String url;

	@Element(required = false)
	private String title;

	@Element(required = false)
	private String link;

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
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
}
