/*
 * Stores whether instructions are shown as a boolean in the same private "cs" preferences file
 * that InstitutionHelper uses, under its own key.
 */
package com.evvotec.iaclea.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

public class SettingsHelper {
	
	private static final String PREF_NAME = "cs";
	private static final String SHOW_INSTRUCTIONS= "instructions";
	
	public static void setShowInstructions(Context ctx, boolean bool){
		SharedPreferences sp = ctx.getSharedPreferences(PREF_NAME, Activity.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putBoolean(SHOW_INSTRUCTIONS, bool);
		
		editor.commit();
		
	}
	
	public static boolean getShowInstructions(Context ctx){
	   SharedPreferences sp = ctx.getSharedPreferences(PREF_NAME,
				Activity.MODE_PRIVATE);
		// Returns true until a value has been saved.
		return sp.getBoolean(SHOW_INSTRUCTIONS, true);
	   
	}
	
	

}
