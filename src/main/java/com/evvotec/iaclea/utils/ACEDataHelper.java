/*
 * Loads the chart series bundled in the app's raw data resource. The file is read into a string
 * and parsed as a JSON object. Each entry of its ACEData array becomes an ACEData holding a title,
 * subtitle, axis labels and a list of value/year points.
 */
package com.evvotec.iaclea.utils;

import android.content.Context;
import android.net.Uri;

import com.evvotec.iaclea.R;
import com.evvotec.iaclea.model.ACEData;
import com.evvotec.iaclea.model.Data;

import java.io.InputStream;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ACEDataHelper {

    /**
     * Each point's value and year are stored as JSON strings and parsed with Float.parseFloat and
     * Integer.parseInt. Any exception, such as a missing key or an unparseable number, ends
     * parsing. Entries finished before it stay in the list, and the entry being built is dropped
     * because it is only added once complete.
     */
    public static ArrayList<ACEData> getData(final Context context) {
        final ArrayList<ACEData> array = new ArrayList<ACEData>();
        try {
            final Uri uri = Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.data);
            final InputStream inputStream = context.getContentResolver().openInputStream(uri);

            final String ACEDataString = StringUtils.convertStreamToString(inputStream);
            final JSONArray jData = new JSONObject(ACEDataString).getJSONArray("ACEData");

            for (int i = 0; i < jData.length(); i++) {
                final JSONObject j = jData.getJSONObject(i);
                final ACEData acedata = new ACEData();
                acedata.setTitle(j.getString("title"));
                acedata.setSubtitle(j.getString("subtitle"));
                acedata.setHorizontalLabel(j.getString("horizontalLabel"));
                acedata.setVerticalLabel(j.getString("verticalLabel"));

                ArrayList<Data> dataList = new ArrayList<Data>();
                JSONArray dataArray = j.getJSONArray("data");
                for (int k = 0; k < dataArray.length(); k++) {
                    JSONObject jItem = dataArray.getJSONObject(k);
                    Data data = new Data();
                    data.setValue(Float.parseFloat(jItem.getString("value")));
                    data.setYear(Integer.parseInt(jItem.getString("year")));
                    dataList.add(data);
                }
                acedata.setData(dataList);
                array.add(acedata);
            }
            return array;
        } catch (Exception ex) {
            // On error, whatever was parsed so far is returned
        }
        return array;
    }
}
