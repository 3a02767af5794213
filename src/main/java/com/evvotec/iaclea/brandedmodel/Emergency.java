package com.evvotec.iaclea.brandedmodel;

/**
 * An emergency contact. The icon picks the drawable em0<icon>; the number may be a phone number,
 * an e-mail address or a URL.
 */
public class Emergency {
	private int icon;
	private String name;
	private String number;

	public int getIcon() {
		return icon;
	}
	public void setIcon(int icon) {
		this.icon = icon;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getNumber() {
		return number;
	}
	public void setNumber(String number) {
		this.number = number;
	}
}
