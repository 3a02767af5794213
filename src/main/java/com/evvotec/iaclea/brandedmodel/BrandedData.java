/*
 * Holds app-wide settings: an app name, six feed URL strings, and a list of service objects. It is
 * a passive bean with paired getters and setters only. Nothing here fetches the URLs, checks their
 * form, or fills the services list from the services feed. Every field stays null until its setter
 * runs.
 */
package com.evvotec.iaclea.brandedmodel;

import com.evvotec.iaclea.model.Service;

import java.util.ArrayList;

public class BrandedData {
	
	private String appName;
	private String dailyCrimeLogFeedUrl;
	private String chiefDeskFeedUrl;
	private String masterResourceFeedUrl;
	private String mainResourceFeedUrl;
	private String safetyNewsFeedUrl;
	private String servicesFeedUrl;
	/**
	 * Filled only through setServices; nothing here links it to servicesFeedUrl.
	 */
	private ArrayList<Service> services;

	/**
	 * Returns the stored list reference, not a copy.
	 */
	public ArrayList<Service> getServices() {
		return services;
	}
	public void setAppName(String appName) {
		this.appName = appName;
	}
	public String getAppName() {
		return appName;
	}
	public void setServices(ArrayList<Service> services) {
		this.services = services;
	}
	public String getDailyCrimeLogFeedUrl() {
		return dailyCrimeLogFeedUrl;
	}
	public void setDailyCrimeLogFeedUrl(String dailyCrimeLogFeedUrl) {
		this.dailyCrimeLogFeedUrl = dailyCrimeLogFeedUrl;
	}
	public String getChiefDeskFeedUrl() {
		return chiefDeskFeedUrl;
	}
	public void setChiefDeskFeedUrl(String chiefDeskFeedUrl) {
		this.chiefDeskFeedUrl = chiefDeskFeedUrl;
	}
	public String getMainResourceFeedUrl() {
		return mainResourceFeedUrl;
	}
	public void setMainResourceFeedUrl(String mainResourceFeedUrl) {
		this.mainResourceFeedUrl = mainResourceFeedUrl;
	}
	public String getMasterResourceFeedUrl() {
		return masterResourceFeedUrl;
	}
	public void setMasterResourceFeedUrl(String masterResourceFeedUrl) {
		this.masterResourceFeedUrl = masterResourceFeedUrl;
	}
	public String getSafetyNewsFeedUrl() {
		return safetyNewsFeedUrl;
	}
	public void setSafetyNewsFeedUrl(String safetyNewsFeedUrl) {
		this.safetyNewsFeedUrl = safetyNewsFeedUrl;
	}
	public String getServicesFeedUrl() {
		return servicesFeedUrl;
	}
	public void setServicesFeedUrl(String servicesFeedUrl) {
		this.servicesFeedUrl = servicesFeedUrl;
	}

}
