// Stand-in for the Flurry analytics library (an outside service that can't be had from the registries):
// sessions are neither recorded nor sent anywhere.
package com.flurry.android;

import android.content.Context;

public final class FlurryAgent {

	private FlurryAgent() {
	}

	public static void onStartSession(Context context, String apiKey) {
	}

	public static void onEndSession(Context context) {
	}
}
