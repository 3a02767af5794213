// Stand-in for the map library's CameraUpdate (can't be had from the registries): either a box with
// padding in pixels, or a point with a zoom level.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public final class CameraUpdate {

	private final LatLngBounds mBounds;
	private final int mPadding;
	private final LatLng mTarget;
	private final float mZoom;

	CameraUpdate(LatLngBounds bounds, int padding, LatLng target, float zoom) {
		mBounds = bounds;
		mPadding = padding;
		mTarget = target;
		mZoom = zoom;
	}

	/** The box to fit, or null when the update is a point and zoom. */
	public LatLngBounds getBounds() {
		return mBounds;
	}

	public int getPadding() {
		return mPadding;
	}

	/** The point the camera looks at: the given point, or the centre of the box. */
	public LatLng getTarget() {
		return mBounds != null ? mBounds.getCenter() : mTarget;
	}

	/** The zoom level, or -1 when the update fits a box. */
	public float getZoom() {
		return mZoom;
	}
}
