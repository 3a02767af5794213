/*
 * Keeps two lists of institution unit IDs, a recents list and a news-feed list, as JSON array
 * strings in the private "cs" preferences file, and turns them back into Institution objects
 * through CampusDatabaseHelper. Adding an institution reads its list, removes any earlier copy of
 * the ID, puts the ID at the front and writes the whole list back, so each ID is stored once with
 * the newest first. Reads treat a missing key as an empty array. A separate method loads one
 * institution and attaches its rankings and officer.
 */
package com.evvotec.iaclea.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.evvotec.iaclea.database.CampusDatabaseHelper;
import com.evvotec.iaclea.model.Institution;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class InstitutionHelper {

	private static final String PREF_NAME = "cs";
	private static final String NEWS = "NEWS";
	private static final String RECENT = "RECENT";
	private static final String DEFAULT_RECENT = "[ ]";
	private static final int INSERTION_POINT = 0;

	/**
	 * Moves or inserts the ID at the front of the recents list, with no size limit. For example,
	 * stored [5, 9, 3] becomes [9, 5, 3] after adding 9, and [7, 5, 9, 3] after adding 7.
	 */
	public static void addRecent(Context ctx, Institution c) {

		int id = c.getUnitID();
		ArrayList<Integer> ids = getRecents(ctx);

		if (ids.contains(id)) {
			// Removes by position found with indexOf, because passing the int ID straight to
			// remove would treat it as an index rather than a value.
			ids.remove(ids.indexOf(id));
		}

		ids.add(INSERTION_POINT, id);
		saveCampus(ctx, ids, RECENT);

	}

	private static void saveRecent(Context ctx, ArrayList<Integer> ids) {

		saveCampus(ctx, ids, RECENT);

	}

	private static ArrayList<Integer> getRecents(Context ctx) {

		return getList(ctx, RECENT);

	}

	/**
	 * Does one database lookup per stored ID, keeping the stored order, and adds whatever
	 * getInstitution returns for that ID.
	 */
	public static ArrayList<Institution> getRecentInstitutions(Context ctx) {
		ArrayList<Institution> ins = new ArrayList<Institution>();
		ArrayList<Integer> idList = getRecents(ctx);

		for (Integer id : idList) {
			Institution c = CampusDatabaseHelper.getDB(ctx).getInstitution(id);
			ins.add(c);
		}

		return ins;
	}

	/**
	 * Overwrites only the recents key with an empty array, so the news list is kept.
	 */
	public static void clearRecents(Context ctx) {
		ArrayList<Integer> clearArray = new ArrayList<Integer>();
		saveRecent(ctx, clearArray);
	}

	public static void addCampusNews(Context ctx, Institution ins) {

		int id = ins.getUnitID();
		ArrayList<Integer> ids = getCampuses(ctx);

		if (ids.contains(id)) {
			ids.remove(ids.indexOf(id));
		}

		ids.add(INSERTION_POINT, id);

		saveCampus(ctx, ids, NEWS);
	}

	private static ArrayList<Integer> getCampuses(Context ctx) {

		return getList(ctx, NEWS);

	}

	public static ArrayList<Institution> getCampusFeed(Context ctx) {
		ArrayList<Institution> ins = new ArrayList<Institution>();
		ArrayList<Integer> idList = getCampuses(ctx);

		for (Integer i : idList) {
			Institution c = CampusDatabaseHelper.getDB(ctx).getInstitution(i);
			ins.add(c);
		}

		return ins;
	}

	/**
	 * Loads the whole news feed from the database and matches on unit ID alone, so two distinct
	 * objects with the same ID count as added.
	 */
	public static boolean isCampusAdded(Context ctx, Institution c) {
		boolean isAdded = false;
		ArrayList<Institution> list = getCampusFeed(ctx);
		for (Institution ins : list) {
			if (ins.getUnitID() == c.getUnitID()) {
				isAdded = true;
			}
		}

		return isAdded;
	}

	/**
	 * A missing key yields "[ ]", which parses to an empty list. If parsing fails or an element is
	 * not an int, the JSONException is swallowed and the IDs read before the failure are returned.
	 */
	private static ArrayList<Integer> getList(Context ctx, String listType) {

		ArrayList<Integer> ids = new ArrayList<Integer>();
		try {
			SharedPreferences settings = ctx.getSharedPreferences(PREF_NAME, Activity.MODE_PRIVATE);
			String s = settings.getString(listType, DEFAULT_RECENT);

			JSONArray array = new JSONArray(s);
			if (array == null) {
				return ids;
			} else {

				for (int i = 0; i < array.length(); i++) {
					ids.add(array.getInt(i));
				}

			}
		} catch (JSONException e) {
		}

		return ids;
	}

	/**
	 * The container is the preference key (RECENT or NEWS). commit writes synchronously before
	 * returning.
	 */
	private static void saveCampus(Context ctx, ArrayList<Integer> ids, String container) {

		JSONArray array = new JSONArray(ids);
		String str = array.toString();
		SharedPreferences prefs = ctx.getSharedPreferences(PREF_NAME, Activity.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString(container, str);

		editor.commit();
	}

	/**
	 * Makes four lookups with the same insID: the base institution, then its institution rankings,
	 * officer and national ranking set onto it.
	 */
	public static Institution getInstitutionWithRankingsAndOfficer(Context con, int insID) {
		CampusDatabaseHelper dbh = CampusDatabaseHelper.getDB(con);
		Institution ins = dbh.getInstitution(insID);
		ins.setInstitutionRankings(dbh.getInstitutionRanking(insID));
		ins.setOfficer(dbh.getOfficer(insID));
		ins.setNationalRanking(dbh.getNationalRanking(insID));
		return ins;
	}

}
