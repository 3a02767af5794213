/*
 * Builds a crime statistics table in a GridView for one crime type, unit and year. It reads that
 * year's Crime records and last year's per-offense counts from CampusDatabaseHelper, then flattens
 * them row by row into one list of strings. buildCrimeGrid asks getCrimeStringList for that list,
 * sizes the grid from its length and hands it to a CrimeGridAdapter. getCrimeStringList writes a
 * header row, then delegates to one of five per-type methods, and each of those emits one row per
 * offense through addToList.
 */
package com.evvotec.iaclea.uihelpers;

import android.content.Context;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.GridView;

import com.evvotec.iaclea.adapters.CrimeGridAdapter;
import com.evvotec.iaclea.database.CampusDatabaseHelper;
import com.evvotec.iaclea.model.Crime;
import com.evvotec.iaclea.model.CrimeCategory;
import com.evvotec.iaclea.model.CrimeItem;
import com.evvotec.iaclea.model.InstitutionRanking;

import java.util.ArrayList;
import java.util.List;

public class CrimeGridBuilder {
    /**
     * Row heights are written straight into LayoutParams.height, so they are pixel values, not dp;
     * a tablet row is 47 and a phone row is 77.
     */
    private static final int TABLET_HEIGHT = 47;
    private static final int PHONE_HEIGHT = 77;

    private Context mContext;

    /**
     * Picks both the row height and whether row titles use Crime's long or short offense names.
     */
    private boolean forTablet;

    public CrimeGridBuilder(Context mContext, boolean forTablet) {
        this.mContext = mContext;
        this.forTablet = forTablet;
    }

    public void buildCrimeGrid(GridView gridView, int crimeType, int unitID, int year) {
        final List<String> crimesStringList = getCrimeStringList(crimeType, unitID, year);

        final CrimeGridAdapter adapter = new CrimeGridAdapter(mContext, crimesStringList);

        final ViewGroup.LayoutParams params = gridView.getLayoutParams();
        // The height counts whole rows of seven cells. For violent crimes with four Crime records,
        // the list holds 7 header cells plus 6 rows of 7, which is 49 cells, so a phone gets 49 /
        // 7 * 77 = 539 px. Property crimes give 28 cells, 4 rows and 188 px on a tablet.
        final int cellHeight = forTablet ? TABLET_HEIGHT : PHONE_HEIGHT;

        // The width is set in the layout, just need to set the height (7 cells per row)
        params.height = (crimesStringList.size() / 7) * cellHeight;
        gridView.setLayoutParams(params);

        gridView.setAdapter(adapter);
    }

    /**
     * Returns the grid of crimes as a list of strings that get laid out in the grid
     */
    private List<String> getCrimeStringList(final int crimeType, final int unitID, final int year) {
        // Each Crime record becomes one column of the table. This list is read once and passed to
        // whichever per-type method runs; those methods only query the database again for the
        // prior year.
        final List<Crime> crimes = CampusDatabaseHelper.getDB(mContext).getCrimesList(year, unitID);
        final List<String> gridList = new ArrayList<String>();

        // Header row
        gridList.add("");
        // The header has three cells plus one per category, and each data row has three cells plus
        // one per Crime record. Columns line up only when those two counts match; four of each
        // gives the seven-cell rows that the height assumes.
        gridList.addAll(CrimeCategory.getCategoriesString());
        gridList.add("Total");
        // The change column compares with year - 1, the same year the per-type methods pass when
        // they fetch past counts.
        gridList.add("Total Change from " + (year - 1));

        // crimeType is matched against the InstitutionRanking color constants, and each branch
        // appends that type's offense rows in a fixed order.
        switch (crimeType) {
            case InstitutionRanking.VIOLENT_COLOR:
                gridList.addAll(getViolentCrimes(crimes, unitID, year));
                break;
            case InstitutionRanking.PROPERTY_COLOR:
                gridList.addAll(getPropertyCrimes(crimes, unitID, year));
                break;
            case InstitutionRanking.WEAPONS_COLOR:
                gridList.addAll(getWeaponCrimes(crimes, unitID, year));
                break;
            case InstitutionRanking.DRUG_COLOR:
                gridList.addAll(getDrugCrimes(crimes, unitID, year));
                break;
            case InstitutionRanking.ALCOHOL_COLOR:
                gridList.addAll(getAlcoholCrimes(crimes, unitID, year));
                break;
            // Any other value adds no data rows, leaving only the header, so the grid is one row
            // tall.
            default:
        }

        Log.d(CrimeGridBuilder.class.getName(), "SIZE:" + gridList.size());
        return gridList;
    }

    /**
     * Appends one row: the title, one cell per Crime record, the current total, then the
     * difference from last year. For example, a count of 5 against a pastYearValue of 8 gives the
     * cells "5" and "-3"; gains are written without a plus sign.
     */
    private void addToList(final int pastYearValue, final List<String> list, final List<String> crimesList, final int count, final String title) {
        list.add(title);

        list.addAll(crimesList);

        list.add(String.valueOf(count));

        // Change compared to the previous year
        list.add(String.valueOf(count - pastYearValue));
    }

    /**
     * Builds six rows. Each record's own cell shows its value, but the totals add only records
     * whose isResidential is false. The past-year list must hold at least six CrimeItems in the
     * same order as the titles below, or get throws IndexOutOfBoundsException.
     */
    private List<String> getViolentCrimes(final List<Crime> crimes, final int unitID, final int year) {
        final List<CrimeItem> pastYearCrimes = CampusDatabaseHelper.getDB(mContext).getViolentCrimes(unitID, year - 1, false);
        final List<String> list = new ArrayList<String>();

        final List<String> nonForcedList = new ArrayList<String>(4);
        final List<String> forcedList = new ArrayList<String>(4);
        final List<String> murderList = new ArrayList<String>(4);
        final List<String> negligentList = new ArrayList<String>(4);
        final List<String> aggList = new ArrayList<String>(4);
        final List<String> robberyList = new ArrayList<String>(4);

        int nonforcedCount, forcedCount, murderCount, negligentCount, aggravatedCount, robberyCount;
        nonforcedCount = forcedCount = murderCount = negligentCount = aggravatedCount = robberyCount = 0;

        for (final Crime c : crimes) {
            nonForcedList.add(String.valueOf(c.getNonForced()));
            forcedList.add(String.valueOf(c.getForced()));
            murderList.add(String.valueOf(c.getMurder()));
            negligentList.add(String.valueOf(c.getNegligentMurder()));
            aggList.add(String.valueOf(c.getAggravatedAssault()));
            robberyList.add(String.valueOf(c.getRobbery()));

            // Residential records still fill their column cell but are left out of the total, so a
            // total can be less than the sum of its row.
            if (!c.isResidential()) {
                nonforcedCount += c.getNonForced();
                forcedCount += c.getForced();
                murderCount += c.getMurder();
                negligentCount += c.getNegligentMurder();
                aggravatedCount += c.getAggravatedAssault();
                robberyCount += c.getRobbery();
            }
        }

        // pastYearCrimes is paired with offenses by position: index 0 is nonforced, and so on
        // through index 5, robbery.
        addToList(pastYearCrimes.get(0).getCount(), list, nonForcedList, nonforcedCount, forTablet ? Crime.NONFORCED_TITLE : Crime.NONFORCED_TITLE_SHORT);
        addToList(pastYearCrimes.get(1).getCount(), list, forcedList, forcedCount, forTablet ? Crime.FORCED_TITLE : Crime.FORCED_TITLE_SHORT);
        addToList(pastYearCrimes.get(2).getCount(), list, murderList, murderCount, forTablet ? Crime.MURDER_TITLE : Crime.MURDER_TITLE_SHORT);
        addToList(pastYearCrimes.get(3).getCount(), list, negligentList, negligentCount, forTablet ? Crime.NEGLIGENT_TITLE : Crime.NEGLIGENT_TITLE_SHORT);
        addToList(pastYearCrimes.get(4).getCount(), list, aggList, aggravatedCount, forTablet ? Crime.AGGRAVATED_TITLE : Crime.AGGRAVATED_TITLE_SHORT);
        addToList(pastYearCrimes.get(5).getCount(), list, robberyList, robberyCount, forTablet ? Crime.ROBBERY_TITLE : Crime.ROBBERY_TITLE_SHORT);

        return list;
    }

    /**
     * Follows the pattern of getViolentCrimes with three rows (arson, burglary, vehicle) and needs
     * at least three past-year items in that order.
     */
    private List<String> getPropertyCrimes(final List<Crime> crimes, final int unitID, final int year) {
        final List<CrimeItem> pastYearCrimes = CampusDatabaseHelper.getDB(mContext).getPropertyCrimes(unitID, year - 1, false);
        final List<String> list = new ArrayList<String>();

        final List<String> arsonList = new ArrayList<String>(4);
        final List<String> burglaryList = new ArrayList<String>(4);
        final List<String> vehicleList = new ArrayList<String>(4);

        int arsonCount, burglaryCount, vehicleCount;
        arsonCount = burglaryCount = vehicleCount = 0;

        for (final Crime c : crimes) {
            arsonList.add(String.valueOf(c.getArson()));
            burglaryList.add(String.valueOf(c.getBurglary()));
            vehicleList.add(String.valueOf(c.getVehicle()));

            if (!c.isResidential()) {
                arsonCount += c.getArson();
                burglaryCount += c.getBurglary();
                vehicleCount += c.getVehicle();
            }
        }
        addToList(pastYearCrimes.get(0).getCount(), list, arsonList, arsonCount, forTablet ? Crime.ARSON_TITLE : Crime.ARSON_TITLE_SHORT);
        addToList(pastYearCrimes.get(1).getCount(), list, burglaryList, burglaryCount, forTablet ? Crime.BURGLARY_TITLE : Crime.BURGLARY_TITLE_SHORT);
        addToList(pastYearCrimes.get(2).getCount(), list, vehicleList, vehicleCount, forTablet ? Crime.VEHICLE_TITLE : Crime.VEHICLE_TITLE_SHORT);
        return list;
    }

    /**
     * The weapon, drug and alcohol builders share this two-row shape, disciplinary then arrest,
     * and each needs at least two past-year items in that order. Only the Crime getters and the
     * database query differ between them.
     */
    private List<String> getWeaponCrimes(final List<Crime> crimes, final int unitID, final int year) {
        final List<CrimeItem> pastYearCrimes = CampusDatabaseHelper.getDB(mContext).getWeaponCrimes(unitID, year - 1, false);
        final List<String> list = new ArrayList<String>();
        final List<String> disciplinaryList = new ArrayList<String>(4);
        final List<String> arrestList = new ArrayList<String>(4);

        int dCount, aCount;
        dCount = aCount = 0;

        for (final Crime c : crimes) {
            disciplinaryList.add(String.valueOf(c.getWeaponDiscipline()));
            arrestList.add(String.valueOf(c.getWeaponArrest()));

            if (!c.isResidential()) {
                dCount += c.getWeaponDiscipline();
                aCount += c.getWeaponArrest();
            }
        }
        addToList(pastYearCrimes.get(0).getCount(), list, disciplinaryList, dCount, forTablet ? Crime.DISCIPLINARY_TITLE : Crime.DISCIPLINARY_TITLE_SHORT);
        addToList(pastYearCrimes.get(1).getCount(), list, arrestList, aCount, forTablet ? Crime.ARREST_TITLE : Crime.ARREST_TITLE_SHORT);
        return list;
    }

    /**
     * Uses the drug getters of Crime, compared against getDrugCrimes for year - 1.
     */
    private List<String> getDrugCrimes(final List<Crime> crimes, final int unitID, final int year) {
        final List<CrimeItem> pastYearCrimes = CampusDatabaseHelper.getDB(mContext).getDrugCrimes(unitID, year - 1, false);
        final List<String> list = new ArrayList<String>();
        final List<String> disciplinaryList = new ArrayList<String>(4);
        final List<String> arrestList = new ArrayList<String>(4);

        int dCount, aCount;
        dCount = aCount = 0;

        for (final Crime c : crimes) {
            disciplinaryList.add(String.valueOf(c.getDrugDiscipline()));
            arrestList.add(String.valueOf(c.getDrugArrest()));

            if (!c.isResidential()) {
                dCount += c.getDrugDiscipline();
                aCount += c.getDrugArrest();
            }
        }
        addToList(pastYearCrimes.get(0).getCount(), list, disciplinaryList, dCount, forTablet ? Crime.DISCIPLINARY_TITLE : Crime.DISCIPLINARY_TITLE_SHORT);
        addToList(pastYearCrimes.get(1).getCount(), list, arrestList, aCount, forTablet ? Crime.ARREST_TITLE : Crime.ARREST_TITLE_SHORT);
        return list;
    }

    /**
     * Uses the liquor getters of Crime, compared against getAlcoholCrimes for year - 1.
     */
    private List<String> getAlcoholCrimes(final List<Crime> crimes, final int unitID, final int year) {
        final List<CrimeItem> pastYearCrimes = CampusDatabaseHelper.getDB(mContext).getAlcoholCrimes(unitID, year - 1, false);

        final List<String> list = new ArrayList<String>();
        final List<String> disciplinaryList = new ArrayList<String>(4);
        final List<String> arrestList = new ArrayList<String>(4);

        int dCount, aCount;
        dCount = aCount = 0;

        for (final Crime c : crimes) {
            disciplinaryList.add(String.valueOf(c.getLiquorDiscipline()));
            arrestList.add(String.valueOf(c.getLiquorArrest()));

            if (!c.isResidential()) {
                dCount += c.getLiquorDiscipline();
                aCount += c.getLiquorArrest();
            }
        }
        addToList(pastYearCrimes.get(0).getCount(), list, disciplinaryList, dCount, forTablet ? Crime.DISCIPLINARY_TITLE : Crime.DISCIPLINARY_TITLE_SHORT);
        addToList(pastYearCrimes.get(1).getCount(), list, arrestList, aCount, forTablet ? Crime.ARREST_TITLE : Crime.ARREST_TITLE_SHORT);
        return list;
    }
}
