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

	public void setYear(int year) {
		this.year = year;
	}
}
