// Stand-in for the map library's GoogleMap (a renderer that can't be had from the registries): it draws
// nothing, but keeps the markers added to it and the camera it was last moved to.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public class GoogleMap {

	private final List<Marker> mMarkers = new ArrayList<Marker>();
	private CameraUpdate mCamera;

	public Marker addMarker(MarkerOptions options) {
		Marker marker = new Marker(options.getPosition(), options.getTitle(), options.getSnippet());
		mMarkers.add(marker);
		return marker;
	}

	public void clear() {
		mMarkers.clear();
	}

	public void moveCamera(CameraUpdate update) {
		mCamera = update;
	}

	public List<Marker> getMarkers() {
		return mMarkers;
	}

	/** The last camera update, or null while the camera has not been moved. */
	public CameraUpdate getCamera() {
		return mCamera;
	}
}
