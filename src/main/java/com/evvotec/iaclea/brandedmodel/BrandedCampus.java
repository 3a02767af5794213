/*
 * Holds the branding and contact details of one campus as plain fields with paired getters and
 * setters, and no validation or defaults. Contact fields are strings, the main colour is an int,
 * the emergencies and addresses are lists of model objects, and the emergency resources stay as
 * raw JSON. Every field is null, or zero for the colour, until its setter is called.
 */
package com.evvotec.iaclea.brandedmodel;

import java.util.ArrayList;

import org.json.JSONArray;

public class BrandedCampus {
	
	private String name;
	private String feedbackEmail;
	private String directorName;
	private String directorTitle;
	private String contactEmail;
	private String campusId;
	/**
	 * Stored and returned unchanged as an int; nothing here converts or checks it.
	 */
	private int mainColor;
	private String threatAssessmentEmail;
	private ArrayList<Emergency> emergencies;
	private ArrayList<CampusAddress> addresses;
	/**
	 * Held apart from the addresses list; no code here requires or checks that it is one of its
	 * entries.
	 */
	private CampusAddress mainAddress;
	private SecurityReport securityReport;
	/**
	 * Left as unparsed JSON, unlike emergencies and addresses, so each reader must know the layout
	 * of its entries.
	 */
	private JSONArray emergencyResources;
	
	/**
	 * Returns the stored list itself, so a caller that changes it changes this campus's data.
	 */
	public ArrayList<Emergency> getEmergencies() {
		return emergencies;
	}
	public void setEmergencies(ArrayList<Emergency> emergencies) {
		this.emergencies = emergencies;
	}
	public String getFeedbackEmail() {
		return feedbackEmail;
	}
	public void setFeedbackEmail(String feedbackEmail) {
		this.feedbackEmail = feedbackEmail;
	}
	public String getDirectorTitle() {
		return directorTitle;
	}
	public void setDirectorTitle(String directorTitle) {
		this.directorTitle = directorTitle;
	}
	public String getContactEmail() {
		return contactEmail;
	}
	public void setContactEmail(String contactEmail) {
		this.contactEmail = contactEmail;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getThreatAssessmentEmail() {
		return threatAssessmentEmail;
	}
	public void setThreatAssessmentEmail(String threatAssessmentEmail) {
		this.threatAssessmentEmail = threatAssessmentEmail;
	}
	public String getDirectorName() {
		return directorName;
	}
	public void setDirectorName(String directorName) {
		this.directorName = directorName;
	}
	public int getMainColor() {
		return mainColor;
	}
	public void setMainColor(int mainColor) {
		this.mainColor = mainColor;
	}
	public String getCampusId() {
		return campusId;
	}
	public void setCampusId(String campusId) {
		this.campusId = campusId;
	}
	public SecurityReport getSecurityReport() {
		return securityReport;
	}
	public void setSecurityReport(SecurityReport securityReport) {
		this.securityReport = securityReport;
	}
	public CampusAddress getMainAddress() {
		return mainAddress;
	}
	public void setMainAddress(CampusAddress mainAddress) {
		this.mainAddress = mainAddress;
	}
	public ArrayList<CampusAddress> getAddresses() {
		return addresses;
	}
	/**
	 * Keeps the caller's list reference, so later changes the caller makes to that list show up
	 * here.
	 */
	public void setAddresses(ArrayList<CampusAddress> addresses) {
		this.addresses = addresses;
	}
	/**
	 * The array is stored as given.
	 */
	public void setEmergencyResources(JSONArray resourceArray) {
		this.emergencyResources = resourceArray;
		
	}
	public JSONArray getEmergencyResources() {
		return this.emergencyResources;
	}

}
