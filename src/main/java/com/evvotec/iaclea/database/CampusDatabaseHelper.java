/*
 * Reads a packaged SQLite database through ORMLite DAOs built over a single connection source. It
 * loads institutions and feeds into the shared CoreData singleton, saves feeds with their items,
 * and answers per-institution queries for rankings, officers and crime statistics. Crime methods
 * pick either all categories or every category except residential, sum the per-row counts and
 * return labelled totals. SQLExceptions are printed and swallowed, so callers see null, empty
 * lists or unchanged state instead. The helper is a singleton built on the first getDB call.
 */
package com.evvotec.iaclea.database;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import com.j256.ormlite.android.AndroidConnectionSource;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.DaoManager;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.PreparedDelete;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.j256.ormlite.support.ConnectionSource;
import com.readystatesoftware.sqliteasset.SQLiteAssetHelper;
import com.evvotec.iaclea.SplashScreenActivity;
import com.evvotec.iaclea.data.CoreData;
import com.evvotec.iaclea.model.Crime;
import com.evvotec.iaclea.model.CrimeCategory;
import com.evvotec.iaclea.model.CrimeItem;
import com.evvotec.iaclea.model.Feed;
import com.evvotec.iaclea.model.FeedItem;
import com.evvotec.iaclea.model.Institution;
import com.evvotec.iaclea.model.InstitutionRanking;
import com.evvotec.iaclea.model.National;
import com.evvotec.iaclea.model.Officer;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class CampusDatabaseHelper extends SQLiteAssetHelper {

	private static final String DATABASE_NAME = "campus";
	private static final int DATABASE_VERSION = 1;

	private static CampusDatabaseHelper instance = null;


	/**
	 * The context from the first call builds the only instance; contexts passed to later calls are
	 * ignored.
	 */
	public static CampusDatabaseHelper getDB(Context context) {
		if (instance == null) {
			instance = new CampusDatabaseHelper(context);
		}
		return instance;
	}

	/**
	 * Field initializers run after the superclass constructor, so the database opens once the
	 * asset helper is configured. Every DAO below shares this one connection source.
	 */
	private ConnectionSource cs = new AndroidConnectionSource(getWritableDatabase());

	private CampusDatabaseHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}
	
	/**
	 * Fetches only top-level institutions, those with no parent, with a subset of columns, sorted
	 * by title ascending. It replaces CoreData.institutions. On SQLException the old list stays in
	 * place and nothing is logged.
	 */
	public void loadInstitutions() {
		try {
			Dao<Institution, String> institutionDao = DaoManager.createDao(cs,
					Institution.class);
			QueryBuilder<Institution, String> queryBuilder = institutionDao
					.queryBuilder();
			queryBuilder.selectColumns(Institution.ID_FIELD_NAME, Institution.TITLE_FIELD_NAME, Institution.CITY_FIELD_NAME,
					Institution.STATE_FIELD_NAME, Institution.CALEA_FIELD_NAME, Institution.ACALEA_FIELD_NAME);
			Where<Institution, String> where = queryBuilder.where();
			where.isNull(Institution.PARENT_FIELD_NAME);
			
			queryBuilder.orderBy(Institution.TITLE_FIELD_NAME, true);
			PreparedQuery<Institution> preparedQuery = queryBuilder.prepare();

			CoreData.getInstance().institutions = institutionDao.query(preparedQuery);
			Log.d(SplashScreenActivity.class.getName(), "Institutions: " + CoreData.getInstance().institutions.size());

		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
	
	public List<Institution> getAllCampusesAndRankings(int unitID) {
		
		List<Institution> insts = null;
		try {
			Dao<Institution, String> institutionDao = DaoManager.createDao(cs,
					Institution.class);
			QueryBuilder<Institution, String> queryBuilder = institutionDao
					.queryBuilder();
			// Clauses are pushed in order and or(2) joins the last two, giving: id equals unitID
			// OR parent equals unitID. The result is the institution plus its direct children.
			Where<Institution, String> where = queryBuilder.where();
			where.idEq(String.valueOf(unitID));
			where.eq(Institution.PARENT_FIELD_NAME, unitID);
			where.or(2);
			
			// Returns null if the query throws.
			PreparedQuery<Institution> preparedQuery = queryBuilder.prepare();

			insts = institutionDao.query(preparedQuery);
			for (Institution i : insts) {
				List<InstitutionRanking> ranks = getInstitutionRanking(unitID);
				Officer off = getOfficer(unitID);
				i.setInstitutionRankings(ranks);
				i.setOfficer(off);
			}

		} catch (SQLException e) {
			e.printStackTrace();
		}
		return insts;
	}
	
    /**
     * Writes the feed row first, then deletes all its stored items and re-creates them from the
     * feed's current items. The items are fully replaced, not merged. The delete must come before
     * the inserts, or old and new items would both remain. Each item gets its back-reference to
     * the feed before insert so its feedID column is filled.
     */
    public void saveFeed(Feed feed) {
        try {
			Dao<Feed, String> feedDao = DaoManager.createDao(cs,
					Feed.class);
			feedDao.createOrUpdate(feed);
	        Dao<FeedItem, String> feedItemDao = DaoManager.createDao(cs,
					FeedItem.class);
	        DeleteBuilder<FeedItem, String> deleteBuilder= feedItemDao.deleteBuilder();
	        Where<FeedItem, String> where = deleteBuilder.where();
	        where.eq("feedID", feed.getFeedID());
	        PreparedDelete<FeedItem> pDelete = deleteBuilder.prepare();
	        
	        feedItemDao.delete(pDelete);
			
	        for (FeedItem f : feed.getItems()) {
	        	f.setFeed(feed);
	        	feedItemDao.create(f);
	        }
		} catch (SQLException e) {
			e.printStackTrace();
		}
    }
    
    /**
     * Each loader stores the result of loadFeed in its CoreData field, which becomes null if no
     * feed row has that ID or the query fails.
     */
    public void loadChiefDeskFeed() {
    	CoreData.getInstance().chiefDeskFeed = loadFeed(4);
    }
    
    public void loadResourceDeskFeed() {
    	CoreData.getInstance().resourceDeskFeed = loadFeed(1);
    }
    
    public void loadBreakingNewsFeed() {
    	CoreData.getInstance().breakingNewsFeed = loadFeed(2);
    }
    
    /**
     * Returns an empty list on failure. The feeds come back without their items attached.
     */
    public List<Feed> getAllFeeds() {
    	List<Feed> feeds = new ArrayList<Feed>();
    	try {
			Dao<Feed, String> feedDao = DaoManager.createDao(cs,
					Feed.class);
			feeds = feedDao.queryForAll();
		} catch (SQLException e) {
			e.printStackTrace();
		}
    	return feeds;
    }
    
    /**
     * The feed is looked up by its ID as a string, but items are matched on the integer column.
     * Items are attached only when the feed row exists; otherwise the method returns null.
     */
    private Feed loadFeed(int feedID) {
    	Feed f = null;
    	try {
    		Dao<Feed, String> feedDao = DaoManager.createDao(cs,
    				Feed.class);
    		f = feedDao.queryForId(String.valueOf(feedID));
    		Dao<FeedItem, String> feedItemDao = DaoManager.createDao(cs,
    				FeedItem.class);
    		
    		List<FeedItem> fItems = feedItemDao.queryForEq("feedID", feedID);
    		if (f != null) {
    			f.setItems(fItems);
    		}
    	} catch (SQLException e) {
    		e.printStackTrace();
    	}
    	return f;
    }
	
	/**
	 * Copies the app's campus database file byte for byte to campus.sqlite in the external storage
	 * root. Any IOException reaches the caller.
	 */
	public static void backupDatabase(Context context) throws IOException {
	    //Open your local db as the input stream
	    String inFileName = context.getApplicationInfo().dataDir +  "/databases/campus";
	    Log.d(CampusDatabaseHelper.class.getName(), inFileName);

	    File dbFile = new File(inFileName);
	    FileInputStream fis = new FileInputStream(dbFile);

	    // Open the empty db as the output stream
	    String outFileName = Environment.getExternalStorageDirectory() + "/campus.sqlite";

	    OutputStream output = new FileOutputStream(outFileName);

	    // Transfer bytes from the input file to the output file
	    byte[] buffer = new byte[1024];
	    int length;
	    // read returns -1 at end of file, which ends the loop; each pass writes only the bytes
	    // just read, so the last partial buffer is copied exactly.
	    while ((length = fis.read(buffer)) > 0) {
	        output.write(buffer, 0, length);
	    }

	    // Close the streams
	    output.flush();
	    output.close();
	    fis.close(); 
	    
	}
	
	/**
	 * Returns null when no row has this ID or the query fails.
	 */
	public Institution getInstitution(int unitID) {
		Institution i = null;
		try {
			Dao<Institution, String> instDao = DaoManager.createDao(cs,
					Institution.class);
			i = instDao.queryForId(String.valueOf(unitID));
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return i;
	}
	
	/**
	 * Rows for the institution, newest year first since the sort is descending. Returns null on
	 * SQLException and an empty list when no rows match.
	 */
	public List<InstitutionRanking> getInstitutionRanking(int unitID) {
		List<InstitutionRanking> rankings = null;
		try {
			Dao<InstitutionRanking, String> irDao = DaoManager.createDao(cs,
					InstitutionRanking.class);
			QueryBuilder<InstitutionRanking, String> queryBuilder = irDao.queryBuilder();
			Where<InstitutionRanking, String> where = queryBuilder.where();
			where.eq(InstitutionRanking.UNITID_FIELD_NAME, String.valueOf(unitID));
			queryBuilder.orderBy(InstitutionRanking.YEAR_FIELD_NAME, false);
			PreparedQuery<InstitutionRanking> preparedQuery = queryBuilder.prepare();
			rankings = irDao.query(preparedQuery);
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return rankings;
	}
	
	
	/**
	 * Returns the first matching officer in query order, or null when none match or the query
	 * fails.
	 */
	public Officer getOfficer(int unitID) {
		Officer officer = null;
		try {
			Dao<Officer, String> offDao = DaoManager.createDao(cs,
					Officer.class);
			List<Officer> offs = offDao.queryForEq(Officer.UNITID_FIELD_NAME, String.valueOf(unitID));
			if (offs != null && !offs.isEmpty()) {
				officer = offs.get(0);
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return officer;
	}
	
	/**
	 * Returns every national row for the unit, or null on SQLException.
	 */
	public List<National> getNationalRanking(int unitID) {
		List<National> national = null;
		try {
			Dao<National, String> nationalDao = DaoManager.createDao(cs,
					National.class);
			national  = nationalDao.queryForEq(National.UNITID_FIELD_NAME, String.valueOf(unitID));
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return national;
		
	}
	
	
	/**
	 * When getResidential is true, all of the year's crime rows for the unit are counted;
	 * otherwise rows in the residential category are left out. The fields are summed across rows
	 * and returned as two items, disciplinary then arrest. For example, rows with discipline 3 and
	 * 5 and arrests 1 and 0 give [8, 1]. With no rows both totals are 0, because the list helpers
	 * return an empty list, not null.
	 */
	public List<CrimeItem> getAlcoholCrimes(int unitID, int year, boolean getResidential) {
		
		List<Crime> crimeList = null;
		if (getResidential) {
			crimeList = getCrimesList(year, unitID);
		} else {
			 crimeList = getNotResidentialCrimesList(year, unitID, Crime.ALCOHOLARREST_FIELD_NAME, Crime.ALCOHOLDISCIPLINE_FIELD_NAME);
		}		
		List<CrimeItem> crimes = new ArrayList<CrimeItem>();
		int disciplineCount = 0;
		int arrestCount = 0;
		for (Crime c : crimeList) {
			disciplineCount += c.getLiquorDiscipline();
			arrestCount += c.getLiquorArrest();
		}
		crimes.add(new CrimeItem(Crime.DISCIPLINARY_TITLE, disciplineCount));
		crimes.add(new CrimeItem(Crime.ARREST_TITLE, arrestCount));
		return crimes;		
	}
	
	
	/**
	 * Same selection and summing as getAlcoholCrimes, using the weapon discipline and arrest
	 * fields.
	 */
	public List<CrimeItem> getWeaponCrimes(int unitID, int year, boolean getResidential) {
		List<Crime> crimeList = null;
		if (getResidential) {
			crimeList = getCrimesList(year, unitID);
		} else {
			 crimeList = getNotResidentialCrimesList(year, unitID, Crime.WEAPONARREST_FIELD_NAME, Crime.WEAPONDISCIPLINE_FIELD_NAME);
		}
		
		List<CrimeItem> crimes = new ArrayList<CrimeItem>();
		int disciplineCount = 0;
		int arrestCount = 0;
		for (Crime c : crimeList) {
			disciplineCount += c.getWeaponDiscipline();
			arrestCount += c.getWeaponArrest();
		}
		crimes.add(new CrimeItem(Crime.DISCIPLINARY_TITLE, disciplineCount));
		crimes.add(new CrimeItem(Crime.ARREST_TITLE, arrestCount));
		return crimes;		
	}
	
	/**
	 * Same selection and summing as getAlcoholCrimes, using the drug discipline and arrest fields.
	 */
	public List<CrimeItem> getDrugCrimes(int unitID, int year,  boolean getResidential) {
				
		List<Crime> crimeList = null;
		if (getResidential) {
			crimeList = getCrimesList(year, unitID);
		} else {
			 crimeList = getNotResidentialCrimesList(year, unitID, Crime.DRUGARREST_FIELD_NAME, Crime.DRUGDISCIPLINE_FIELD_NAME);
		}
		List<CrimeItem> crimes = new ArrayList<CrimeItem>();
		int disciplineCount = 0;
		int arrestCount = 0;
		for (Crime c : crimeList) {
			disciplineCount += c.getDrugDiscipline();
			arrestCount += c.getDrugArrest();
		}
		crimes.add(new CrimeItem(Crime.DISCIPLINARY_TITLE, disciplineCount));
		crimes.add(new CrimeItem(Crime.ARREST_TITLE, arrestCount));
		return crimes;
	}
	
	/**
	 * Sums three counts across the selected rows and returns them in a fixed order: arson,
	 * burglary, vehicle.
	 */
	public List<CrimeItem> getPropertyCrimes(int unitID, int year, boolean getResidential) {
		
		List<Crime> crimeList = null;
		if (getResidential) {
			crimeList = getCrimesList(year, unitID);
		} else {
			 crimeList = getNotResidentialCrimesList(year, unitID, Crime.ARSON_FIELD_NAME, Crime.BURGLARY_FIELD_NAME, Crime.VEHICLE_FIELD_NAME);
		}			
		List<CrimeItem> crimes = new ArrayList<CrimeItem>();
		int arsonCount = 0;
		int burglaryCount = 0;
		int vehicleCount = 0;
		for (Crime c : crimeList) {
			arsonCount += c.getArson();
			burglaryCount += c.getBurglary();
			vehicleCount += c.getVehicle();
		}
		crimes.add(new CrimeItem(Crime.ARSON_TITLE, arsonCount));
		crimes.add(new CrimeItem(Crime.BURGLARY_TITLE, burglaryCount));
		crimes.add(new CrimeItem(Crime.VEHICLE_TITLE, vehicleCount));
		return crimes;	
	}
	
	/**
	 * Sums six counts per row and returns them in a fixed order: non-forced, forced, murder,
	 * negligent, aggravated assault, robbery. Callers that read by position depend on this order.
	 */
	public List<CrimeItem> getViolentCrimes(int unitID, int year, boolean getResidential) {
	
		List<Crime> crimeList = null;
		if (getResidential) {
			crimeList = getCrimesList(year, unitID);
		} else {
			 crimeList = getNotResidentialCrimesList(year, unitID, Crime.NONFORCED_FIELD_NAME, Crime.FORCED_FIELD_NAME, Crime.MURDER_FIELD_NAME,
					Crime.NEGLIGENTMURDER_FIELD_NAME, Crime.AGGASSAULT_FIELD_NAME, Crime.ROBBERY_FIELD_NAME);		
		}
		List<CrimeItem> crimes = new ArrayList<CrimeItem>();
		
		int nonforcedCount = 0;
		int forcedCount = 0;
		int murderCount = 0;
		int negligentCount = 0;
		int aggravatedCount = 0;
		int robberyCount = 0;
		for (Crime c : crimeList) {
			nonforcedCount += c.getNonForced();
			forcedCount += c.getForced();
			murderCount += c.getMurder();
			negligentCount += c.getNegligentMurder();
			aggravatedCount += c.getAggravatedAssault();
			robberyCount += c.getRobbery();
		}
		crimes.add(new CrimeItem(Crime.NONFORCED_TITLE, nonforcedCount));
		crimes.add(new CrimeItem(Crime.FORCED_TITLE, forcedCount));
		crimes.add(new CrimeItem(Crime.MURDER_TITLE, murderCount));
		crimes.add(new CrimeItem(Crime.NEGLIGENT_TITLE, negligentCount));
		crimes.add(new CrimeItem(Crime.AGGRAVATED_TITLE, aggravatedCount));
		crimes.add(new CrimeItem(Crime.ROBBERY_TITLE, robberyCount));
		return crimes;
	}
	
	// Crimes of the given year and institution, excluding crime category 4
	private List<Crime> getNotResidentialCrimesList(int year, int unitID, String... selectArgs) {
		List<Crime> crimeList = new ArrayList<Crime>();
		try {
			Dao<Crime, String> crimeDao = DaoManager.createDao(cs, Crime.class);
			QueryBuilder<Crime, String> qb = crimeDao.queryBuilder();
			// The three clauses are pushed in order and and(3) joins them: year AND unit AND
			// category not residential.
			Where<Crime, String> where = qb.where();
			where.eq(Crime.YEAR_FIELD_NAME, String.valueOf(year));
			where.eq(Crime.UNITID_FIELD_NAME, String.valueOf(unitID));
			where.ne(Crime.CATEGORY_FIELD_NAME, CrimeCategory.RESIDENTIAL);
			where.and(3);
			PreparedQuery<Crime> pQuery = qb.prepare();
			crimeList = crimeDao.query(pQuery);
			
		} catch (SQLException e) {
			e.printStackTrace();
		}
		
		// Starts as an empty list, so a failed query returns an empty list, not null.
		return crimeList;
		
	}
	
	/**
	 * Every crime row for the year and unit, all categories included; and(2) joins the two
	 * equality clauses. On SQLException the empty starting list is returned.
	 */
	public List<Crime> getCrimesList(int year, int unitID) {
		
		List<Crime> crimeList = new ArrayList<Crime>();
		try {
			Dao<Crime, String> crimeDao = DaoManager.createDao(cs, Crime.class);
			QueryBuilder<Crime, String> qb = crimeDao.queryBuilder();
			Where<Crime, String> where = qb.where();
			where.eq(Crime.YEAR_FIELD_NAME, String.valueOf(year));
			where.eq(Crime.UNITID_FIELD_NAME, String.valueOf(unitID));
			where.and(2);
			PreparedQuery<Crime> pQuery = qb.prepare();
			crimeList = crimeDao.query(pQuery);
			
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return crimeList;
	}
	
	
}
