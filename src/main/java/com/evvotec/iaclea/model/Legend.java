package com.evvotec.iaclea.model;

/**
 * A short chart label and the full text it stands for.
 */
public class Legend {
	private String small;
	private String large;

	public String getSmall() {
		return small;
	}

	public void setSmall(String small) {
		this.small = small;
	}

	public String getLarge() {
		return large;
	}

	public void setLarge(String large) {
		this.large = large;
	}
}
