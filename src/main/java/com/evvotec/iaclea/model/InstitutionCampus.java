/*
 * ORMLite mapping of the InstitutionCampus table that ties a campus number to an Institution row.
 * Only the campus number has accessors here.
 */
package com.evvotec.iaclea.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "InstitutionCampus")
public class InstitutionCampus {
	public static final String UNITID_FIELD_NAME = "unitID";
	public static final String CAMPUSID_FIELD_NAME = "campusID";

	/**
	 * A foreign field, so the unitID column stores the Institution's id, not the whole object.
	 */
	@DatabaseField(foreign = true, columnName = UNITID_FIELD_NAME)
	private Institution unitID;
	
	@DatabaseField(columnName = CAMPUSID_FIELD_NAME)
	private int campusID;

	public int getCampusID() {
		return campusID;
	}

	public void setCampusID(int campusID) {
		this.campusID = campusID;
	}
}
