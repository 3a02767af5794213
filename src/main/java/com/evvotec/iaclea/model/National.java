/*
 * National crime rates for one year and level type, read through ORMLite. PieChartBuilder uses
 * each of the five rates as the national side of a slice, and PieItem divides the campus rate by
 * it.
 */
package com.evvotec.iaclea.model;

import com.j256.ormlite.field.DatabaseField;

public class National {
	// FIELDS
	public static final String UNITID_FIELD_NAME = "UnitID";
	
	@DatabaseField(canBeNull = false, columnName = UNITID_FIELD_NAME)
	private int unitID;
	
	/**
	 * If a national rate is zero and the campus rate is positive, the ratio in PieItem.getRadius
	 * becomes infinite, and getRadius then caps the radius at its maximum.
	 */
	@DatabaseField(canBeNull = true)
	private float weapon;

	@DatabaseField(canBeNull = true)
	private float drug;

	@DatabaseField(canBeNull = true)
	private float alcohol;	

	@DatabaseField(canBeNull = true)
	private float violent;

	@DatabaseField(canBeNull = true)
	private float property;
	
	@DatabaseField(canBeNull = false)
	private int year;
	
	/**
	 * Required text column; its values are not interpreted anywhere in this code.
	 */
	@DatabaseField(canBeNull = false)
	private String levelType;

	public int getUnitID() {
		return unitID;
	}

	public void setUnitID(int unitID) {
		this.unitID = unitID;
	}

	public float getWeapon() {
		return weapon;
	}

	public void setWeapon(float weapon) {
		this.weapon = weapon;
	}

	public float getDrug() {
		return drug;
	}

	public void setDrug(float drug) {
		this.drug = drug;
	}

	public float getAlcohol() {
		return alcohol;
	}

	public void setAlcohol(float alcohol) {
		this.alcohol = alcohol;
	}

	public float getViolent() {
		return violent;
	}

	public void setViolent(float violent) {
		this.violent = violent;
	}

	public float getProperty() {
		return property;
	}

	public void setProperty(float property) {
		this.property = property;
	}

	public String getLevelType() {
		return levelType;
	}

	public void setLevelType(String levelType) {
		this.levelType = levelType;
	}

	public int getYear() {
		return year;
	}

	public void setYear(int year) {
		this.year = year;
	}
}
