/*
 * Maps one row of the Crimes table through ORMLite: crime, arrest and disciplinary counts that go
 * with a UnitID, a year and a crimeCategory. Each offense also has a full display title, a short
 * title for narrow labels and the name of the column used in queries. Columns without an explicit
 * columnName take the Java field name under ORMLite's default naming, which is why the
 * *_FIELD_NAME constants spell the field names exactly. isResidential compares the stored category
 * with CrimeCategory.RESIDENTIAL.
 */
package com.evvotec.iaclea.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "Crimes")
public class Crime {
	
	//murder nonnegligent manslaughter
	public final static String MURDER_TITLE 			= "Murder/Non-neg mnslghtr";
	public final static String MURDER_TITLE_SHORT 		= "M/NNM";
	public final static String MURDER_FIELD_NAME 		= "murder";
	
	//negligent manslaughter
	public final static String NEGLIGENT_TITLE 			= "Negligent Manslaughter";
	public final static String NEGLIGENT_TITLE_SHORT 	= "Neg-Mns";
	/**
	 * The column is named negligentMurder even though the titles read negligent manslaughter.
	 */
	public final static String NEGLIGENTMURDER_FIELD_NAME 	= "negligentMurder";
	
	//forcible sex offenses
	public final static String FORCED_TITLE 			= "Forcible Sex Offenses";
	public final static String FORCED_TITLE_SHORT 		= "FSO";
	public final static String FORCED_FIELD_NAME 		= "forced";
	
	//non-forcible sex offenses
	public final static String NONFORCED_TITLE 			= "NonForcible Sex Offenses";
	public final static String NONFORCED_TITLE_SHORT 	= "NFSO";
	public final static String NONFORCED_FIELD_NAME 	= "nonForced";
	
	//robbery
	public final static String ROBBERY_TITLE 			= "Robbery";
	public final static String ROBBERY_TITLE_SHORT 		= "Robbery";
	public final static String ROBBERY_FIELD_NAME 		= "robbery";
	
	//aggravated assault
	public final static String AGGRAVATED_TITLE 		= "Aggravated Assault";
	public final static String AGGRAVATED_TITLE_SHORT 	= "Agg. Assault";
	public final static String AGGASSAULT_FIELD_NAME 	= "aggravatedAssault";
	
	//burglary
	public final static String BURGLARY_TITLE 			= "Burglary";
	public final static String BURGLARY_TITLE_SHORT 	= "Burglary";
	public final static String BURGLARY_FIELD_NAME 		= "burglary";
	
	//motor vehicle theft
	public final static String VEHICLE_TITLE 			= "Motor Vehicle Theft";
	public final static String VEHICLE_TITLE_SHORT 		= "Mtr. Veh. Theft";
	public final static String VEHICLE_FIELD_NAME 		= "vehicle";
	
	//arson
	public final static String ARSON_TITLE 				= "Arson";
	public final static String ARSON_TITLE_SHORT 		= "Arson";
	public final static String ARSON_FIELD_NAME 		= "arson";
	
	//disciplinary referrals
	public final static String DISCIPLINARY_TITLE 		= "Disciplinary Referrals";
	public final static String DISCIPLINARY_TITLE_SHORT = "Discpl. Ref.";
	
	//arrests
	public final static String ARREST_TITLE 			= "Arrests";
	public final static String ARREST_TITLE_SHORT 		= "Arrests";
	/**
	 * Arrests and disciplinary referrals each have separate drug, weapon and liquor columns; the
	 * ALCOHOL* constants map to the liquorArrest and liquorDiscipline columns.
	 */
	public final static String DRUGARREST_FIELD_NAME = "drugArrest";
	public final static String WEAPONARREST_FIELD_NAME = "weaponArrest";
	public final static String ALCOHOLARREST_FIELD_NAME = "liquorArrest";
	public final static String DRUGDISCIPLINE_FIELD_NAME = "drugDiscipline";
	public final static String WEAPONDISCIPLINE_FIELD_NAME = "weaponDiscipline";
	public final static String ALCOHOLDISCIPLINE_FIELD_NAME = "liquorDiscipline";
	public final static String YEAR_FIELD_NAME = "year";
	public final static String UNITID_FIELD_NAME = "UnitID";
	
	/**
	 * Column that holds the numeric CrimeCategory ID, which isResidential checks.
	 */
	public final static String CATEGORY_FIELD_NAME = "crimeCategory";
	
	
	/**
	 * UnitID and year take explicit column names from the constants above, so queries built with
	 * those constants match these columns.
	 */
	@DatabaseField(canBeNull = false, columnName = UNITID_FIELD_NAME)
	private int unitID;
	
	@DatabaseField(canBeNull=false, columnName = YEAR_FIELD_NAME)
	private int year;
	
	/**
	 * The count columns from here on are named after their fields, so renaming a field changes its
	 * column and stops queries that use the matching *_FIELD_NAME constant from finding it.
	 */
	@DatabaseField(canBeNull = true)
	private int vehicle;
	
	@DatabaseField(canBeNull = true)
	private int nonForced;
	
	@DatabaseField(canBeNull = true)
	private int arson;
	
	@DatabaseField(canBeNull = true)
	private int burglary;
	
	@DatabaseField(canBeNull = true)
	private int forced;
	
	@DatabaseField(canBeNull = true)
	private int murder;
	
	@DatabaseField(canBeNull = true)
	private int aggravatedAssault;
	
	@DatabaseField(canBeNull = true)
	private int robbery;
	
	@DatabaseField(canBeNull = true)
	private int drugArrest;
	
	@DatabaseField(canBeNull = true)
	private int negligentMurder;
	
	@DatabaseField(canBeNull = true)
	private int weaponArrest;
	
	@DatabaseField(canBeNull = true)
	private int liquorArrest;
	
	@DatabaseField(canBeNull = true)
	private int drugDiscipline;
	
	@DatabaseField(canBeNull = true)
	private int weaponDiscipline;
	
	@DatabaseField(canBeNull = true)
	private int liquorDiscipline;
	
	/**
	 * Stores the category ID as a plain int rather than a reference to a CrimeCategory row.
	 */
	@DatabaseField(columnName = CATEGORY_FIELD_NAME)
	private int crimeCategory;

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

	public int getVehicle() {
		return vehicle;
	}

	public void setVehicle(int vehicle) {
		this.vehicle = vehicle;
	}

	public int getNonForced() {
		return nonForced;
	}

	public void setNonForced(int nonForced) {
		this.nonForced = nonForced;
	}

	public int getArson() {
		return arson;
	}

	public void setArson(int arson) {
		this.arson = arson;
	}

	public int getBurglary() {
		return burglary;
	}

	public void setBurglary(int burglary) {
		this.burglary = burglary;
	}

	public int getForced() {
		return forced;
	}

	public void setForced(int forced) {
		this.forced = forced;
	}

	public int getMurder() {
		return murder;
	}

	public void setMurder(int murder) {
		this.murder = murder;
	}

	public int getAggravatedAssault() {
		return aggravatedAssault;
	}

	public void setAggravatedAssault(int aggravatedAssault) {
		this.aggravatedAssault = aggravatedAssault;
	}

	public int getRobbery() {
		return robbery;
	}

	public void setRobbery(int robbery) {
		this.robbery = robbery;
	}
	
	public int getDrugArrest() {
		return drugArrest;
	}
	
	public void setDrugArrest(int drugArrest) {
		this.drugArrest = drugArrest;
	}

	public int getNegligentMurder() {
		return negligentMurder;
	}

	public void setNegligentMurder(int negligentMurder) {
		this.negligentMurder = negligentMurder;
	}

	public int getWeaponArrest() {
		return weaponArrest;
	}

	public void setWeaponArrest(int weaponArrest) {
		this.weaponArrest = weaponArrest;
	}

	public int getLiquorArrest() {
		return liquorArrest;
	}

	public void setLiquorArrest(int liquorArrest) {
		this.liquorArrest = liquorArrest;
	}

	public int getDrugDiscipline() {
		return drugDiscipline;
	}

	public void setDrugDiscipline(int drugDiscipline) {
		this.drugDiscipline = drugDiscipline;
	}

	public int getWeaponDiscipline() {
		return weaponDiscipline;
	}

	public void setWeaponDiscipline(int weaponDiscipline) {
		this.weaponDiscipline = weaponDiscipline;
	}

	public int getLiquorDiscipline() {
		return liquorDiscipline;
	}

	public void setLiquorDiscipline(int liquorDiscipline) {
		this.liquorDiscipline = liquorDiscipline;
	}

	public int getCrimeCategory() {
		return crimeCategory;
	}

	public void setCrimeCategory(int crimeCategory) {
		this.crimeCategory = crimeCategory;
	}
	
	/**
	 * Returns true only for category 4, the RESIDENTIAL value; for example, a row with
	 * crimeCategory 2 returns false.
	 */
	public boolean isResidential() {
		return crimeCategory == CrimeCategory.RESIDENTIAL;
	}

}
