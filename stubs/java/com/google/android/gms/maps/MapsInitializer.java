// Stand-in for the map library's MapsInitializer (the device map service can't be had from the
// registries): there is nothing to set up, so it does nothing.
package com.google.android.gms.maps;

import android.content.Context;

public final class MapsInitializer {

	private MapsInitializer() {
	}

	public static void initialize(Context context) {
	}
}
