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
}
