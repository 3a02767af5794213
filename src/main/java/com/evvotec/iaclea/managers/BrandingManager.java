/*
 * Lazily builds and caches two branding objects from JSON bundled in the app's raw resources.
 * getBrandedCampus and getBrandedData each check a static field and, when it is null, call the
 * matching create method. That method reads R.raw.branding through the content resolver, maps the
 * JSON into model objects and stores the result. The campus builder also reads
 * R.raw.emergencyresourcedesk. A failure while reading or parsing is printed and swallowed, so the
 * getter returns null and the next call tries the whole build again.
 */
package com.evvotec.iaclea.managers;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;

import com.evvotec.iaclea.R;
import com.evvotec.iaclea.brandedmodel.BrandedCampus;
import com.evvotec.iaclea.brandedmodel.BrandedData;
import com.evvotec.iaclea.brandedmodel.CampusAddress;
import com.evvotec.iaclea.brandedmodel.Emergency;
import com.evvotec.iaclea.brandedmodel.SecurityReport;
import com.evvotec.iaclea.model.Service;
import com.evvotec.iaclea.utils.StringUtils;

import java.io.InputStream;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class BrandingManager {

	/**
	 * Both caches are set only after a full, successful parse, so a null value means either not
	 * built yet or the last attempt failed.
	 */
	private static BrandedCampus brandedCampus;
	private static BrandedData brandedData;
	
	/**
	 * Returns the cached campus and builds it on first use; it returns null if building throws,
	 * and a later call retries the parse.
	 */
	public static BrandedCampus getBrandedCampus(Context context) {
		if (brandedCampus == null) {
			createBrandedCampus(context);
		}
		
		return brandedCampus;
	}
	
	private static void createBrandedCampus(Context context) {
		try {
			// Builds an android.resource URI from the package name and the raw resource id so the
			// content resolver can open the bundled JSON file.
			Uri uri = Uri.parse("android.resource://" + context.getPackageName()
					+ "/" + R.raw.branding);
			InputStream is = context.getContentResolver().openInputStream(uri);
			String text = StringUtils.convertStreamToString(is);
			
			JSONObject jobj = new JSONObject(text);
			// Every key below is read with getString, getDouble, getInt, getJSONObject or
			// getJSONArray, which throw when the key is missing, so one absent field aborts the
			// whole campus.
			JSONObject jCampus = jobj.getJSONObject("Campus");
			
			BrandedCampus campus = new BrandedCampus();
			campus.setCampusId(jCampus.getString("campusId"));
			campus.setContactEmail(jCampus.getString("contactEmail"));
			campus.setDirectorName(jCampus.getString("directorName"));
			campus.setDirectorTitle(jCampus.getString("directorTitle"));
			campus.setFeedbackEmail(jCampus.getString("feedbackEmail"));
			campus.setName(jCampus.getString("name"));
			campus.setThreatAssessmentEmail(jCampus.getString("threatAssessmentEmail"));
			
			JSONObject jReport = jCampus.getJSONObject("securityreport");
			SecurityReport sReport = new SecurityReport();
			sReport.setFileName(jReport.getString("filename"));
			sReport.setTitle(jReport.getString("title"));
			campus.setSecurityReport(sReport);
			
			CampusAddress mainAddress = new CampusAddress();
			JSONObject jAddress = jCampus.getJSONObject("address");
			mainAddress.setAddress(jAddress.getString("address"));
			mainAddress.setLatitude(jAddress.getDouble("latitude"));
			mainAddress.setLongitude(jAddress.getDouble("longitude"));
			// The primary address has no title in the JSON, so it is labelled "main" here; the
			// otherAddresses entries carry their own titles.
			mainAddress.setTitle("main");
			campus.setMainAddress(mainAddress);
			
			JSONObject jColor = jCampus.getJSONObject("maincolor");
			// Color channels are stored as strings in the JSON and parsed to ints; Color.rgb packs
			// them with full alpha, so red "200", green "16" and blue "46" give 0xFFC8102E.
			int red = Integer.parseInt(jColor.getString("red"));
			int green = Integer.parseInt(jColor.getString("green"));
			int blue = Integer.parseInt(jColor.getString("blue"));
			int mainColor = Color.rgb(red, green, blue);
			campus.setMainColor(mainColor);
			
			JSONArray jAddresses = jCampus.getJSONArray("otherAddresses");
			
			ArrayList<CampusAddress> cAddresses = new ArrayList<CampusAddress>();
			
			for (int i = 0; i < jAddresses.length(); i++) {
				JSONObject jAddressObj = jAddresses.getJSONObject(i);
				CampusAddress address = new CampusAddress();
				address.setAddress(jAddressObj.getString("address"));
				address.setTitle(jAddressObj.getString("title"));
				address.setLatitude(jAddressObj.getDouble("latitude"));
				address.setLongitude(jAddressObj.getDouble("longitude"));
				
				cAddresses.add(address);
			}
			
			campus.setAddresses(cAddresses);
			
			JSONArray jEmergencies = jCampus.getJSONArray("emergency");
			
			ArrayList<Emergency> emergencies = new ArrayList<Emergency>();
			
			for (int i = 0; i < jEmergencies.length(); i++) {
				JSONObject jEmergency = jEmergencies.getJSONObject(i);
				Emergency emergency = new Emergency();
				emergency.setIcon(jEmergency.getInt("icon"));
				emergency.setName(jEmergency.getString("name"));
				emergency.setNumber(jEmergency.getString("number"));

				emergencies.add(emergency);
			}
			
			campus.setEmergencies(emergencies);
			
			// The emergency resources come from a second raw file holding a bare JSON array, which
			// is kept as a JSONArray rather than mapped to model objects.
			Uri resourceDeskUri = Uri.parse("android.resource://" + context.getPackageName()
					+ "/" + R.raw.emergencyresourcedesk);
			InputStream resourceDeskStream = context.getContentResolver().openInputStream(resourceDeskUri);
			text = StringUtils.convertStreamToString(resourceDeskStream);
			JSONArray jResources = new JSONArray(text);
			campus.setEmergencyResources(jResources);
			
			// Assigned last, so a failure at any earlier step leaves the cache unset instead of
			// holding a half-filled campus.
			brandedCampus = campus;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Follows the same lazy pattern as getBrandedCampus: null is returned after a failed build,
	 * and the build is retried on the next call.
	 */
	public static BrandedData getBrandedData(Context context) {
		if (brandedData == null) {
			createBrandedData(context);
		}
		
		return brandedData;
	}
	
	private static void createBrandedData(Context context) {
		try {
			// Reads and parses the branding file again rather than sharing the campus parse, so
			// each cache can be built on its own.
			Uri uri = Uri.parse("android.resource://" + context.getPackageName()
					+ "/" + R.raw.branding);
			InputStream is = context.getContentResolver().openInputStream(uri);
			String text = StringUtils.convertStreamToString(is);
			
			JSONObject jobj = new JSONObject(text);
			JSONObject jfeeds = jobj.getJSONObject("Feeds");
			
			BrandedData data = new BrandedData();
			// AppName and the Services array sit at the top level of the JSON, while the feed URLs
			// are nested under "Feeds".
			data.setAppName(jobj.getString("AppName"));
			data.setChiefDeskFeedUrl(jfeeds.getString("DirectorsDesk"));
			data.setDailyCrimeLogFeedUrl(jfeeds.getString("DailyCrimeLog"));
			data.setMainResourceFeedUrl(jfeeds.getString("MainResource"));
			data.setMasterResourceFeedUrl(jfeeds.getString("MasterResource"));
			data.setSafetyNewsFeedUrl(jfeeds.getString("SafetyNews"));
			data.setServicesFeedUrl(jfeeds.getString("Services"));
			
			JSONArray services = jobj.getJSONArray("Services");
			
			ArrayList<Service> serviceList = new ArrayList<Service>();
			
			for (int i = 0; i < services.length(); i++) {
				JSONObject json = services.getJSONObject(i);
				
				Service service = new Service();
				// The JSON key serviceDescription fills the long description; no short description
				// is set here.
				service.setDescriptionLong(json.getString("serviceDescription"));
				service.setTitle(json.getString("title"));
				service.setUrl(json.getString("url"));
				
				serviceList.add(service);
			}
			
			data.setServices(serviceList);
			
			brandedData = data;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
