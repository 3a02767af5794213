/*
 * Maps the CrimeCategories table through ORMLite, pairing each ID with its name, and also holds
 * fixed display labels for four categories.
 */
package com.evvotec.iaclea.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.ArrayList;
import java.util.List;

@DatabaseTable(tableName = "CrimeCategories")
public class CrimeCategory {
	
	public final static String NON_CAMPUS_TEXT = "Non Campus";
	public final static String ON_CAMPUS_TEXT = "On Campus";
	public final static String PUBLIC_PROPERTY_TEXT = "Public Property";
	public final static String RESIDENTIAL_TEXT = "Student Housing";
	/**
	 * Category ID for student housing, which Crime.isResidential compares against.
	 */
	public final static int RESIDENTIAL = 4;

	@DatabaseField(columnName = "Name") 
	private String name;
	
	@DatabaseField(id = true, columnName = "ID")
	private int ID;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getID() {
		return ID;
	}

	public void setID(int iD) {
		ID = iD;
	}
	
	/**
	 * Builds a new list on each call, with the labels in a fixed order: non campus, on campus,
	 * public property, student housing.
	 */
	public static List<String> getCategoriesString() {
		List<String> categories = new ArrayList<String>();
		categories.add(NON_CAMPUS_TEXT);
		categories.add(ON_CAMPUS_TEXT);
		categories.add(PUBLIC_PROPERTY_TEXT);
		categories.add(RESIDENTIAL_TEXT);
		
		return categories;
	}
}
