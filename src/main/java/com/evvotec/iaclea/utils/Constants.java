/*
 * Holds shared string keys and numeric settings that other classes read by name. The class has
 * only static final fields and no behavior, so changing a value changes it for every class that
 * uses it.
 */
package com.evvotec.iaclea.utils;

public class Constants {

    public static final String DATA_PARAM = "data_param";
    public static final String NOTIFICATION_ALERT = "notification_alert";
    public static final String ALARM_INTENT = "alarm_intent";

    public static final String PERSON_CONCERN_PARAM = "person_of_concern_param";
    public static final String REQUESTER_PARAM = "requester_param";

    public static final String FLURRY_KEY = "YOUR_FLURRY_KEY";

    public static final String POSTPONE = "postpone";
    public static final int NUMBER_OF_FEEDS = 2;

    public static final String MINUTE = "minute";
    public static final String HOUR = "hour";

    // Default year INT
    public static final int DEFAULT_YEAR = 2011;
}
