/*
 * Supplies content read from raw JSON resources and from BrandingManager: service lists, feed URLs
 * from the branding file, question and answer pairs from the FAQ file, and a fixed set of
 * abbreviation legends. Each raw file is opened through an android.resource URI and parsed again
 * on every call. Parsing errors are swallowed, so callers get null or a partial list instead of an
 * exception.
 */
package com.evvotec.iaclea.utils;

import android.content.Context;
import android.net.Uri;

import com.evvotec.iaclea.R;
import com.evvotec.iaclea.managers.BrandingManager;
import com.evvotec.iaclea.model.FAQ;
import com.evvotec.iaclea.model.Legend;
import com.evvotec.iaclea.model.Service;

import java.io.InputStream;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class BrandingParser {
    public static final String BREAKING_NEWS = "Breaking";
    public static final String RESOURCE_DESK = "MasterResource";

    /**
     * The services that BrandingManager read from the branding's Services array.
     */
    public static ArrayList<Service> getServices(final Context context) {
        // Returns a new list, so adding or removing entries here leaves BrandingManager's own list
        // unchanged.
        final ArrayList<Service> services = new ArrayList<Service>();
        services.addAll(BrandingManager.getBrandedData(context).getServices());
        return services;
    }

    /**
     * The URL stored under feedTitle in the branding's Feeds object, or null when it is missing.
     */
    public static String getURLForFeed(final Context context, final String feedTitle) {
        String url = null;
        try {
            // Reads and parses the whole branding resource on every lookup. A missing Feeds
            // object, a missing key or any read error leaves url null.
            url = readBranding(context).getJSONObject("Feeds").getString(feedTitle);
        } catch (Exception ex) {
        }
        return url;
    }

    /**
     * Throws on a missing resource or malformed JSON; getURLForFeed catches whatever it throws.
     */
    private static JSONObject readBranding(final Context context) throws Exception {
        final Uri uri = Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.branding);
        return new JSONObject(StringUtils.convertStreamToString(context.getContentResolver().openInputStream(uri)));
    }

    /**
     * title selects a top-level object in the FAQ resource that holds parallel questions and
     * answers arrays, paired by index. The loop runs over the length of questions. If answers is
     * shorter, the first missing index throws and only the pairs built so far are returned; extra
     * answers are ignored.
     */
    public static ArrayList<FAQ> getFAQs(final Context context, final String title) {
        final ArrayList<FAQ> faqs = new ArrayList<FAQ>();

        try {
            final Uri uri = Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.faq);
            final InputStream inputStream = context.getContentResolver().openInputStream(uri);

            final String data = StringUtils.convertStreamToString(inputStream);

            final JSONObject jObject = new JSONObject(data);
            final JSONObject jFAQ = jObject.getJSONObject(title);
            final JSONArray jQuestions = jFAQ.getJSONArray("questions");
            final JSONArray jAnswers = jFAQ.getJSONArray("answers");
            final int count = jQuestions.length();
            for (int i = 0; i < count; i++) {
                final String question = jQuestions.getString(i);
                final String answer = jAnswers.getString(i);
                final FAQ faq = new FAQ();
                faq.setQuestion(question);
                faq.setAnswer(answer);
                faqs.add(faq);
            }
        } catch (Exception ex) {
            // On error, whatever was parsed so far is returned
        }
        return faqs;
    }

    /**
     * Builds a fresh list of seven fixed short/long name pairs on each call, in the order they are
     * added below; no resource is read.
     */
    public static ArrayList<Legend> getLegends() {
        final ArrayList<Legend> legends = new ArrayList<Legend>();

        final Legend assaultLegend = new Legend();
        assaultLegend.setSmall("Agg. Assault");
        assaultLegend.setLarge("Aggravated Assault");

        final Legend fsoLegend = new Legend();
        fsoLegend.setSmall("FSO");
        fsoLegend.setLarge("Forcible Sex Offenses");

        final Legend murderLegend = new Legend();
        murderLegend.setSmall("M/NNM");
        murderLegend.setLarge("Murder/Non-neg mnslghtr");

        final Legend nfsoLegend = new Legend();
        nfsoLegend.setSmall("NFSO");
        nfsoLegend.setLarge("NonForcible Sex Offenses");

        final Legend mvtLegend = new Legend();
        mvtLegend.setSmall("Mtr. Veh. Theft");
        mvtLegend.setLarge("Motor Vehicle Theft");

        final Legend drLegend = new Legend();
        drLegend.setSmall("Discpli. Ref.");
        drLegend.setLarge("Disciplinary Referrals");

        final Legend nmLegend = new Legend();
        nmLegend.setSmall("Neg.Mns");
        nmLegend.setLarge("Negligent Manslaughter");

        legends.add(assaultLegend);
        legends.add(fsoLegend);
        legends.add(murderLegend);
        legends.add(nfsoLegend);
        legends.add(mvtLegend);
        legends.add(drLegend);
        legends.add(nmLegend);

        return legends;
    }
}
