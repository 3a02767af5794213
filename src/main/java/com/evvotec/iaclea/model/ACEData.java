/*
 * Holds one national data series as plain fields: four setters for the chart's text, and the list
 * of Data points, the only value read back through a getter.
 */
package com.evvotec.iaclea.model;

import java.util.ArrayList;

/**
 * One national data series with its chart titles and axis labels.
 */
public class ACEData {
	private String title;
	private String subtitle;
	private String horizontalLabel;
	private String verticalLabel;
	/**
	 * Stays null until setData is called; getData returns this same list object.
	 */
	private ArrayList<Data> data;

	public void setTitle(String title) {
		this.title = title;
	}

	public void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}

	public void setHorizontalLabel(String horizontalLabel) {
		this.horizontalLabel = horizontalLabel;
	}

	public void setVerticalLabel(String verticalLabel) {
		this.verticalLabel = verticalLabel;
	}

	public ArrayList<Data> getData() {
		return data;
	}

	public void setData(ArrayList<Data> data) {
		this.data = data;
	}
}
