package com.evvotec.iaclea.model;

/**
 * One offense label with its summed count.
 */
public class CrimeItem {
	private String title;
	private int count;

	public CrimeItem(String title, int count) {
		this.title = title;
		this.count = count;
	}

	public String getTitle() {
		return title;
	}

	public int getCount() {
		return count;
	}
}
