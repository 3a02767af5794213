/*
 * Shows one emergency resource from the branded campus data as styled HTML. The index comes from
 * the INDEX_PARAM extra, defaulting to 0. The resource's "Title" fills the header, and its
 * "Content" array is turned into HTML by a recursive method and loaded into a WebView. An
 * analytics session is open between onStart and onStop.
 */
package com.evvotec.iaclea;

import android.os.Bundle;
import android.view.Window;
import android.webkit.WebView;
import android.widget.TextView;

import com.flurry.android.FlurryAgent;
import com.evvotec.iaclea.managers.BrandingManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EmergencyResourceItemActivity extends BaseActivity {

	public static final String INDEX_PARAM = "INDEX_PARAM";
	private JSONObject emergencyResource;
	private WebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.emergencyresourceitem);

		webView = (WebView) findViewById(R.id.webview_emergencyresource);
		loadData();
	}

	private void loadData() {
		JSONArray emergencyResources = BrandingManager.getBrandedCampus(this).getEmergencyResources();
		int index = getIntent().getIntExtra(INDEX_PARAM, 0);
		// An index past the end leaves the title and the web view untouched.
		if (index < emergencyResources.length()) {
			TextView titleView = (TextView) findViewById(R.id.rdtitle);
			try {
				emergencyResource = emergencyResources.getJSONObject(index);
				titleView.setText(emergencyResource.getString("Title"));
				String content = "<head>"
						+ "  <style>"
						+ "      body{font-family:Arial;font-weight:bold;font-size:15px;color:#5f5f5f;line-height: 2;}"
						+ "  </style></head><body style='background-color: transparent;'>";
				
				content += htmlPresentationForEmergencyResourceItem(emergencyResource);
				content += "</body>";
				
				// loadData would read the markup as a URL and cut it at the first '#', in the style.
				webView.loadDataWithBaseURL("http://localhost", content, "text/html", "utf-8", null);

			} catch (JSONException e) {
				// On a JSON error the field is cleared, but the title may already have been set.
				emergencyResource = null;
			}
		}
	}
	
	// Nested objects in "Content" become titled sections, plain strings become list items
	private String htmlPresentationForEmergencyResourceItem(JSONObject emergencyResource) {
		// For example, Content ["a", {"Title":"B","Content":["c"]}] gives
		// "<li>a</li><p>B</p><ul><li>c</li></ul>": "a" is not an object and becomes a list item,
		// B's section recurses, and this level is not wrapped because it held an object.
		String value = "";
		JSONArray array = null;
		boolean hasSubCategory = false;
		try {
			// A missing "Content" key leaves array null, so the method returns "" below.
			array = emergencyResource.getJSONArray("Content");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		if (array == null || array.length() == 0)
			return "";
		
		for (int j = 0; j < array.length(); j++) {
			try {
				JSONObject obj = array.getJSONObject(j);
				// Any object entry at this level turns off the <ul> wrapping for the whole level,
				// including its plain items.
				hasSubCategory = true;
				value = value + "<p>" + obj.getString("Title") + "</p>";
				value = value + htmlPresentationForEmergencyResourceItem(obj);
			} catch (JSONException e) {
				try {
					String item_text = array.getString(j);
					value = value + "<li>" + item_text + "</li>";
				} catch (JSONException e1) {
				}
			}
		}
		if (!hasSubCategory) {
			value = "<ul>" + value + "</ul>";
		}
		return value;
	}

	@Override
	public void onStart() {
		super.onStart();
		// The session opened here is closed in onStop, so each visible period is one session.
		FlurryAgent.onStartSession(this, "YOUR_FLURRY_API_KEY");
	}

	@Override
	public void onStop() {
		super.onStop();
		FlurryAgent.onEndSession(this);
	}
}
