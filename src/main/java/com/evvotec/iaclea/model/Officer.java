/*
 * ORMLite row for a contact person linked to an institution by UnitID, plus two display helpers:
 * hasInfo reports whether a name is present, and getTelephoneText formats a stored digit string.
 */
package com.evvotec.iaclea.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "Officer")
public class Officer {
	public static final String UNITID_FIELD_NAME = "UnitID";
	
	@DatabaseField(canBeNull = true)
	private String name;
	
	@DatabaseField(canBeNull = true)
	private String title;
	
	@DatabaseField(canBeNull = true)
	private String telephone;
	
	@DatabaseField(canBeNull = false, columnName = UNITID_FIELD_NAME)
	private int unitID;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getTelephone() {
		return telephone;
	}

	public void setTelephone(String telephone) {
		this.telephone = telephone;
	}

	public int getUnitID() {
		return unitID;
	}

	public void setUnitID(int unitID) {
		this.unitID = unitID;
	}
	
	/**
	 * Splits the number into 3, 3 and the remaining digits: "1234567890" becomes "(123) 456-7890".
	 * A null or empty value gives "". A non-empty value shorter than six characters makes
	 * substring throw StringIndexOutOfBoundsException.
	 */
	public String getTelephoneText() {
		String result = "";
		if (this.telephone != null && this.telephone.length() > 0) {
			result = "(".concat(this.telephone.substring(0,3).concat(") ")
					.concat(this.telephone.substring(3,6).concat("-").concat(this.telephone.substring(6))));
		}
		return result;
	}
	
	/**
	 * Only the name decides this; a title or telephone without a name still counts as no info.
	 */
	public boolean hasInfo() {
		return (this.name != null && this.name.length() > 0);
	}
}
