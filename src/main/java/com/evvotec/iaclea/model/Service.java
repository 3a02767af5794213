package com.evvotec.iaclea.model;

/**
 * A campus service from the branding, or an event row built in code.
 */
public class Service {
	private String title;
	private String url;
	private String descriptionLong;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setDescriptionLong(String descriptionLong) {
		this.descriptionLong = descriptionLong;
	}
}
