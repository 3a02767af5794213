/*
 * A plain bean for a campus location: two text fields and a coordinate pair, with a getter and
 * setter for each and no checks on any value.
 */
package com.evvotec.iaclea.brandedmodel;

/**
 * A campus location from the branding. The address and title may hold HTML.
 */
public class CampusAddress {
	private String address;
	private String title;
	/**
	 * The coordinates are primitives, so an unset position reads as 0.0 rather than null.
	 */
	private double latitude;
	private double longitude;

	public String getAddress() {
		return address;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public double getLatitude() {
		return latitude;
	}
	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}
	public double getLongitude() {
		return longitude;
	}
	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}
}
