/*
 * Opens WebViewActivity with either a web address or HTML text. goToUrl maps the TERMS, PRIVACY
 * and ABOUT codes to actions. Terms and privacy read a bundled HTML asset, rebrand its text and
 * pass it as the data extra. ABOUT passes a fixed address as the URL extra.
 */
package com.evvotec.iaclea.utils;

import android.content.Context;
import android.content.Intent;

import com.evvotec.iaclea.WebViewActivity;
import com.evvotec.iaclea.managers.BrandingManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class IntentHelper {

	public static final int TERMS = 0;
	public static final int PRIVACY = 1;
	public static final int ABOUT = 2;

	/**
	 * Any code other than 0, 1 or 2 reaches default, and no activity is started.
	 */
	public static void goToUrl(Context ctx, int UrlType) {

		switch (UrlType) {
		case TERMS:

			goToTerms(ctx);
			break;

		case PRIVACY:

			goToPrivacy(ctx);
			break;

		case ABOUT:
			String filename = "";
			String prefix = "";

			filename = "about-us/";
			prefix = "http://maker.example/";

			String url = prefix + filename;
			Intent i = new Intent(ctx, WebViewActivity.class);
			i.putExtra(WebViewActivity.URL_PARAM, url);

			ctx.startActivity(i);
			break;

		default:
			break;

		}

	}

	public static void goToPrivacy(Context ctx) {
		String data = readRawTextFile(ctx, "cs_privacy.html");
		showHTMLContent(ctx, data);

	}

	public static void goToTerms(Context ctx) {
		String data = readRawTextFile(ctx, "cs_terms.html");
		showHTMLContent(ctx, data);

	}

	public static void showHTMLContent(Context ctx, String data) {

		Intent i = new Intent(ctx, WebViewActivity.class);
		i.putExtra(WebViewActivity.DATA_PARAM, data);
		ctx.startActivity(i);
	}

	/**
	 * Reads the asset line by line and appends '\n' after each line, so the text always ends in a
	 * newline. On IOException it returns null before any branding is applied.
	 */
	public static String readRawTextFile(Context ctx, String res) {
		StringBuilder text = new StringBuilder();
		String s = null;

		try {
			InputStream inputStream = ctx.getAssets().open(res);
			InputStreamReader inputreader = new InputStreamReader(inputStream);
			BufferedReader buffreader = new BufferedReader(inputreader);
			String line;

			while (( line = buffreader.readLine()) != null) {
				text.append(line);
				text.append('\n');
			}
			buffreader.close();
		} catch (IOException e) {
			
			return s;
			
		}

		s = text.toString();
		
		String appName = BrandingManager.getBrandedData(ctx).getAppName();
		String campusName = BrandingManager.getBrandedCampus(ctx).getName();
		
		// Swap the default branding in the asset text for the current app's branding
		if (!appName.equals("Campus Alert")){
			
			// Only when the app name differs from "Campus Alert" are the default app name and
			// default campus name swapped for the branded ones. Otherwise the text comes back
			// unchanged.
			if (s.contains("Campus Alert"))
				s = s.replace("Campus Alert", appName);
			
			if (s.contains("Example State University"))
				s = s.replace("Example State University", campusName);
			
			String website=null;
			
			// Only "Campus Guard" has a replacement website. For any other branded name, website
			// stays null and the domain text is left as it is.
			if (appName.equals("Campus Guard")){
				website=  "campus.example";
			}
		
			if (website != null && s.contains("examplestate.example")){
				s= s.replace("examplestate.example", website);
			}
			
		}
		

		return s;
	}

}
