/*
 * ORMLite row holding one institution's figures for one year: estimated enrollment counts and five
 * crime rates. Next to the rates sit one colour and one title per crime, which PieChartBuilder
 * pairs with each rate to build a pie slice. The has* checks treat any rate or enrollment of zero
 * or below as no data. The text getters add a fixed "(estimated)" label.
 */
package com.evvotec.iaclea.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "InstitutionRanking")
public class InstitutionRanking {
	// FIELDS
	public static final String UNITID_FIELD_NAME = "UnitID";
	/**
	 * Column names kept as constants so queries can refer to them. The unit column is spelled
	 * UnitID here.
	 */
	public static final String YEAR_FIELD_NAME = "year";
	
	// CRIME CONSTANTS
	public static final int WEAPONS_COLOR = 0xFFFFD400;
	public static final String WEAPONS_TITLE = "Weapons Violations";
	
	public static final int DRUG_COLOR = 0xFF00B9FF;
	public static final String DRUG_TITLE = "Drug Violations";
	
	public static final int ALCOHOL_COLOR = 0xFFAA00FF;
	public static final String ALCOHOL_TITLE = "Alcohol Violations";

	public static final int VIOLENT_COLOR = 0xFFAFCC00;
	public static final String VIOLENT_TITLE = "Violent Crimes";

	public static final int PROPERTY_COLOR = 0xFFFF7900;
	public static final String PROPERTY_TITLE = "Property Crimes";
	
	/**
	 * Required column; PieChartBuilder copies this id and the year into every slice it builds.
	 */
	@DatabaseField(columnName = UNITID_FIELD_NAME, canBeNull = false)
	private int unitID;
	
	@DatabaseField(canBeNull = false)
	private int year;
	
	@DatabaseField(canBeNull = true)
	private int womenEnrollment;
	
	@DatabaseField(canBeNull = true)
	private int menEnrollment;
	
	@DatabaseField(canBeNull = true)
	private int generalEnrollment;
	
	/**
	 * PieChartBuilder shows these rates with two decimals and the words "per 1000". PieItem
	 * divides each one by the matching national rate to size its slice.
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

	public int getWomenEnrollment() {
		return womenEnrollment;
	}

	public void setWomenEnrollment(int womenEnrollment) {
		this.womenEnrollment = womenEnrollment;
	}

	public int getMenEnrollment() {
		return menEnrollment;
	}

	public void setMenEnrollment(int menEnrollment) {
		this.menEnrollment = menEnrollment;
	}

	public int getGeneralEnrollment() {
		return generalEnrollment;
	}

	public void setGeneralEnrollment(int generalEnrollment) {
		this.generalEnrollment = generalEnrollment;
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
	
	/**
	 * Appends the label without checking the count: 1200 gives "1200 (estimated)" and zero gives
	 * "0 (estimated)".
	 */
	public String getGeneralEnrollmentText() {
		return generalEnrollment + " (estimated)";
	}
	
	/**
	 * For example, 540 and 660 give "540 women/660 men (estimated)".
	 */
	public String getEnrollmentText() {
		return womenEnrollment + " women/" + menEnrollment + " men (estimated)";
	}
	
	/**
	 * Only the general count is tested; the women and men counts play no part.
	 */
	public boolean hasEnrollment() {
		return generalEnrollment > 0;
	}
	
	/**
	 * Strictly greater than zero, so a rate of exactly 0 counts as absent.
	 */
	public boolean hasPropertyCrimes() {
		return property > 0;
	}
	
	public boolean hasDrugViolations() {
		return drug > 0;
	}

	public boolean hasWeaponsViolations() {
		return weapon > 0;
	}

	public boolean hasViolentCrimes() {
		return violent > 0;
	}

	public boolean hasAlcoholViolations() {
		return alcohol > 0;
	}
	
	/**
	 * Returns only the year, so anything that shows this object through toString shows, for
	 * example, "2012".
	 */
	@Override
	public String toString() {
		return String.valueOf(this.year);
	}
}
