// Stand-in for the map library's Marker (can't be had from the registries): a marker placed on a
// GoogleMap stand-in.
package com.google.android.gms.maps.model;

public final class Marker {

	private final LatLng mPosition;
	private final String mTitle;
	private final String mSnippet;

	public Marker(LatLng position, String title, String snippet) {
		mPosition = position;
		mTitle = title;
		mSnippet = snippet;
	}

	public LatLng getPosition() {
		return mPosition;
	}

	public String getTitle() {
		return mTitle;
	}

	public String getSnippet() {
		return mSnippet;
	}
}
