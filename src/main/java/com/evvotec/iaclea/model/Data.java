package com.evvotec.iaclea.model;

/**
 * One point of an ACEData series.
 */
public class Data {
	private float value;
	private int year;

	public float getValue() {
		return value;
	}

	public void setValue(float value) {
		this.value = value;
	}

	public int getYear() {
		return year;
	}

	public void setYear(int year) {
		this.year = year;
	}
}
