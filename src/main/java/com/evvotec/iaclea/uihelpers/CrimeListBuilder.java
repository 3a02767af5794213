/*
 * Fills a ListView with one year's crime counts for one crime type and unit. buildCrimeList gets a
 * CrimeItem list from getCrimes and wraps it in a CrimeAdapter. getCrimes chooses the
 * CampusDatabaseHelper query by matching crimeType against the InstitutionRanking color constants,
 * always for the given year and with false as the third argument.
 */
package com.evvotec.iaclea.uihelpers;

import android.content.Context;
import android.widget.ListView;

import com.evvotec.iaclea.adapters.CrimeAdapter;
import com.evvotec.iaclea.database.CampusDatabaseHelper;
import com.evvotec.iaclea.model.CrimeItem;
import com.evvotec.iaclea.model.InstitutionRanking;

import java.util.List;

public class CrimeListBuilder {
    private Context mContext;

    public CrimeListBuilder(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * Replaces any adapter the list already had; the database query runs on the calling thread
     * before the adapter is set.
     */
    public void buildCrimeList(ListView listView, int crimeType, int unitID, int year) {
        final List<CrimeItem> crimes = getCrimes(crimeType, unitID, year);

        final CrimeAdapter crimeAdapter = new CrimeAdapter(mContext, crimes);
        listView.setAdapter(crimeAdapter);

    }

    /**
     * A crimeType other than the five color constants yields null, and that null is passed to the
     * CrimeAdapter unchanged.
     */
    private List<CrimeItem> getCrimes(int crimeType, int unitID, int year) {
        final CampusDatabaseHelper cdbh = CampusDatabaseHelper.getDB(mContext);
        final List<CrimeItem> crimes;

        switch (crimeType) {
            case InstitutionRanking.VIOLENT_COLOR:
                crimes = cdbh.getViolentCrimes(unitID, year, false);
                break;
            case InstitutionRanking.PROPERTY_COLOR:
                crimes = cdbh.getPropertyCrimes(unitID, year, false);
                break;
            case InstitutionRanking.WEAPONS_COLOR:
                crimes = cdbh.getWeaponCrimes(unitID, year, false);
                break;
            case InstitutionRanking.DRUG_COLOR:
                crimes = cdbh.getDrugCrimes(unitID, year, false);
                break;
            case InstitutionRanking.ALCOHOL_COLOR:
                crimes = cdbh.getAlcoholCrimes(unitID, year, false);
                break;
            default:
                crimes = null;
        }
        return crimes;
    }
}
