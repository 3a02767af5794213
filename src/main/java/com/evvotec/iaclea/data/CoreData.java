/*
 * Lazily created process-wide singleton that holds in-memory app state: the loaded institutions,
 * the selected institution and several feeds. Other code, such as the database helper's loaders,
 * writes straight into its public fields.
 */
package com.evvotec.iaclea.data;

import com.evvotec.iaclea.model.Feed;
import com.evvotec.iaclea.model.Institution;

import java.util.List;

public class CoreData {
    
	private static CoreData instance = null;

	private Institution selectedInstitution;
	public List<Institution> institutions;
	
	/**
	 * These stay null until a loader assigns them; callers must handle null.
	 */
	public Feed chiefDeskFeed = null;
	public Feed safetyNewsFeed = null;
	public Feed resourceDeskFeed = null;
	public Feed breakingNewsFeed = null;
	public Feed campusNewsFeed = null;
	
	/**
	 * Only the campus news feed gets an empty object up front.
	 */
	private CoreData() {
		campusNewsFeed = new Feed();
	}
	

	public static CoreData getInstance() {
		// The check and the creation are not synchronized, so the first call should come from one
		// thread.
		if (instance == null) {
			instance = new CoreData();
		}
		return instance;
	}
	
	public Institution getSelectedInstitution() {
		return selectedInstitution;
	}

	public void setSelectedInstitution(Institution selectedInstitution) {
		this.selectedInstitution = selectedInstitution;
	}
	

}
