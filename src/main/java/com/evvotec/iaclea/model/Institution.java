/*
 * Holds one row of the Institution table through ORMLite, plus three fields that are not persisted
 * (institution rankings, national rankings and an officer) and are set through their setters.
 * Helper methods build display strings and report whether officer or ranking data is present. The
 * display strings are the title with city and state, a city-state-postal line, and the upper-cased
 * sector and campus name. The year lookups scan a ranking list and return the first entry whose
 * year matches, or null.
 */
package com.evvotec.iaclea.model;

import android.annotation.SuppressLint;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.List;

/**
 * The lint suppression covers the toUpperCase calls below, which use the default locale.
 */
@DatabaseTable(tableName = "Institution")
@SuppressLint("DefaultLocale")
public class Institution {

	
	/**
	 * Column names for building queries; unitID is the primary key.
	 */
	public final static String ID_FIELD_NAME = "unitID";
	public final static String CALEA_FIELD_NAME = "accreditedCalea";
	public final static String ACALEA_FIELD_NAME = "accreditedAcalea";
	public final static String STATE_FIELD_NAME = "state";
	public final static String CITY_FIELD_NAME = "city";
	public final static String TITLE_FIELD_NAME = "title";
	public final static String PARENT_FIELD_NAME = "parentID";

	@DatabaseField(id = true, columnName = ID_FIELD_NAME)
	private int unitID;
	
	@DatabaseField(columnName = TITLE_FIELD_NAME, canBeNull = false)
	private String title;
	
	@DatabaseField(canBeNull = true)
	private String street;
	
	@DatabaseField(columnName = CITY_FIELD_NAME, canBeNull = false)
	private String city;
	
	@DatabaseField(columnName = STATE_FIELD_NAME, canBeNull = false)
	private String state;
	
	@DatabaseField(canBeNull = true)
	private String postalCode;
	
	@DatabaseField(canBeNull = false)
	private String telephoneNumber;
	
	@DatabaseField(canBeNull = true)
	private String webAddress;
	
	@DatabaseField(canBeNull = false)
	private String controlType;
	
	@DatabaseField(canBeNull = true)
	private String sector;
	
	@DatabaseField(canBeNull = false)
	private String levelType;
	
	@DatabaseField(canBeNull = false)
	private String accreditedCalea;
	
	@DatabaseField(canBeNull = false)
	private String accreditedAcalea;
	
	@DatabaseField(canBeNull = true)
	private String campusName;
	
	/**
	 * The field is spelled rankingYEar, and because it has no columnName ORMLite uses that exact
	 * spelling for the column, while the accessors are named getRankingYear and setRankingYear.
	 */
	@DatabaseField(canBeNull = false)
	private String rankingYEar;
	
	@DatabaseField(canBeNull = true)
	private int parentID;
	
	private List<InstitutionRanking> institutionRankings;
	
	private Officer officer;
	
	private List<National> nationalRankings;

	public int getUnitID() {
		return unitID;
	}

	public void setUnitID(int unitID) {
		this.unitID = unitID;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getStreet() {
		return street;
	}

	public void setStreet(String street) {
		this.street = street;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getPostalCode() {
		return postalCode;
	}

	public void setPostalCode(String postalCode) {
		this.postalCode = postalCode;
	}

	public String getTelephoneNumber() {
		return telephoneNumber;
	}

	public void setTelephoneNumber(String telephoneNumber) {
		this.telephoneNumber = telephoneNumber;
	}

	public String getWebAddress() {
		return webAddress;
	}

	public void setWebAddress(String webAddress) {
		this.webAddress = webAddress;
	}

	public String getControlType() {
		return controlType;
	}

	public void setControlType(String controlType) {
		this.controlType = controlType;
	}

	public String getSector() {
		return sector;
	}

	public void setSector(String sector) {
		this.sector = sector;
	}

	public String getLevelType() {
		return levelType;
	}

	public void setLevelType(String levelType) {
		this.levelType = levelType;
	}

	public String getAccreditedCalea() {
		return accreditedCalea;
	}

	public void setAccreditedCalea(String accreditedCalea) {
		this.accreditedCalea = accreditedCalea;
	}

	public String getAccreditedAcalea() {
		return accreditedAcalea;
	}

	public void setAccreditedAcalea(String accreditedAcalea) {
		this.accreditedAcalea = accreditedAcalea;
	}

	public String getCampusName() {
		return campusName;
	}

	public void setCampusName(String campusName) {
		this.campusName = campusName;
	}

	public String getRankingYear() {
		return rankingYEar;
	}

	public void setRankingYear(String rankingYEar) {
		this.rankingYEar = rankingYEar;
	}

	public int getParentID() {
		return parentID;
	}

	public void setParentID(int parentID) {
		this.parentID = parentID;
	}
	
	@Override
	public String toString() {
		// For example, title "State College", city "Springfield" and state "IL" give "State
		// College (Springfield, IL)".
		return getTitle() + " (" + getCity() + ", " + getState() + ")";
	}

	public List<InstitutionRanking> getInstitutionRankings() {
		return institutionRankings;
	}

	public void setInstitutionRankings(List<InstitutionRanking> institutionRankings) {
		this.institutionRankings = institutionRankings;
	}

	public Officer getOfficer() {
		return officer;
	}

	public void setOfficer(Officer officer) {
		this.officer = officer;
	}

	/**
	 * No space follows the comma, so "Springfield", "IL" and "62704" give "Springfield,IL 62704";
	 * a null postal code is appended as the text "null".
	 */
	public String getFullCityState() {
		return city + "," + state + " " + postalCode;
	}
	
	/**
	 * Returns false when no officer is set or when the officer reports no information through
	 * hasInfo.
	 */
	public boolean hasOfficer() {
		return officer != null && officer.hasInfo();
	}
	
	/**
	 * Returns true if either list has at least one entry, so the other list may still be null or
	 * empty.
	 */
	public boolean hasRankings() {
		return (institutionRankings != null && institutionRankings.size() > 0) ||
				(nationalRankings != null && nationalRankings.size() > 0);
	}
	
	public CharSequence getStringSector() {
		// Keeps the text before the first comma, upper-cased, so "public, 4-year" gives "PUBLIC";
		// a sector without a comma is kept whole, and a null sector gives "".
		return sector != null && sector.length() > 0 ? sector.split(",")[0].toUpperCase() : "";
	}

	public List<National> getNationalRanking() {
		return nationalRankings;
	}
	
	public void setNationalRanking(List<National> nationalRanking) {
		this.nationalRankings = nationalRanking;
	}
	
	public List<CrimePieObject> getCrimePieData() {
		return null;
	}
	
	/**
	 * Returns null only when the list was never set; an empty list makes get(0) throw
	 * IndexOutOfBoundsException.
	 */
	public InstitutionRanking getFirstInstitutionRanking() {
		return institutionRankings != null ? institutionRankings.get(0) : null;
	}
	
	/**
	 * Scans in list order and returns the first ranking whose year matches, or null when none
	 * does; the list must be set, because a null list throws NullPointerException in the loop.
	 */
	public InstitutionRanking getRanking(int year) {
		for (InstitutionRanking ir : institutionRankings) {
			if (ir.getYear() == year) {
				return ir;
			}
		}
		
		return null;
	}
	
	/**
	 * Runs the same first-match scan over the national rankings, and also needs the list to be
	 * set.
	 */
	public National getNationalRanking(int year) {
		for (National n : nationalRankings) {
			if (n.getYear() == year) {
				return n;
			}
		}
		
		return null;
	}
	
	/**
	 * Works like getFirstInstitutionRanking: it returns null only for an unset list.
	 */
	public National getFirstNationalRanking() {
		return nationalRankings != null ? nationalRankings.get(0) : null;
	}
	
	/**
	 * A null or empty campus name gives "MAIN CAMPUS"; otherwise the name is upper-cased, so
	 * "north" becomes "NORTH".
	 */
	public String getCampusNameText() {
		return (campusName != null && !campusName.equals("") ? campusName.toUpperCase() : "MAIN CAMPUS");
	}

	
}
