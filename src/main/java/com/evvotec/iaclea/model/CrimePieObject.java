package com.evvotec.iaclea.model;

/**
 * One pie slice: a crime category's campus and national rates for a unit and year. The color also
 * serves as the category key.
 */
public class CrimePieObject {
	private int unitID;
	private int year;
	private String title;
	private int color;
	private float campusValue;
	private float nationalValue;

	public int getUnitID() {
		return unitID;
	}

	public void setUnitID(int unitID) {
		this.unitID = unitID;
	}

	public int getYear() {
		return year;
	}

	public void setYear(int year) {
		this.year = year;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public int getColor() {
		return color;
	}

	public void setColor(int color) {
		this.color = color;
	}

	public float getCampusValue() {
		return campusValue;
	}

	public void setCampusValue(float campusValue) {
		this.campusValue = campusValue;
	}

	public float getNationalValue() {
		return nationalValue;
	}

	public void setNationalValue(float nationalValue) {
		this.nationalValue = nationalValue;
	}
}
