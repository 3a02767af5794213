package com.evvotec.iaclea.brandedmodel;

/**
 * The campus security report named in the branding.
 */
public class SecurityReport {
	private String fileName;
	private String title;

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}
	public void setTitle(String title) {
		this.title = title;
	}
}
