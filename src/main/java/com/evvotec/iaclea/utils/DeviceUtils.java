/*
 * Static helpers that query the running device: its model name, screen size and density,
 * screen-size bucket, telephony type and external storage state. It also sets an activity's
 * requested orientation. The storage queries share two static flags that checkStorage refreshes at
 * the start of each public storage call, so every answer reflects the state at call time.
 */
package com.evvotec.iaclea.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Point;
import android.os.Build;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

public class DeviceUtils {

    private final static String HTC_ONE_X = "HTC One X";
    /**
     * Hold the last result of checkStorage; they are read only right after it runs.
     */
    private static boolean externalStorageAvailable;
    private static boolean externalStorageWriteable;

    /**
     * True only when the assembled device name equals "HTC One X" exactly, including case.
     */
    public static boolean needsSpecialLayout() {
        return isHTCOne();
    }

    private static boolean isHTCOne() {
        String device = getDeviceName();
        return device.equals(HTC_ONE_X);
    }

    public static Point getScreenSize(Activity activity) {
        final DisplayMetrics displaymetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        return new Point(displaymetrics.widthPixels, displaymetrics.heightPixels);
    }

    /**
     * Avoids repeating the maker's name. If the model already starts with the manufacturer string,
     * the model alone is used; otherwise the two are joined with a space. Both paths go through
     * StringUtils.capitalize, and the startsWith test is case-sensitive.
     */
    private static String getDeviceName() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        if (model.startsWith(manufacturer)) {
            return StringUtils.capitalize(model);
        } else {
            return StringUtils.capitalize(manufacturer) + " " + model;
        }
    }

    /**
     * Reads the size bits of the configuration's screenLayout; the small and normal buckets return
     * false.
     */
    public static boolean isTablet(Context context) {
        // Large and xlarge screen buckets both count as tablets.
        boolean xlarge = ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE);
        boolean large = ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE);
        return (xlarge || large);
    }

    /**
     * Decides by telephony rather than screen size: any device reporting PHONE_TYPE_NONE, meaning
     * no voice radio, counts as a tablet, whatever its screen bucket.
     */
    public static boolean isTabletDevice(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        int type = telephonyManager.getPhoneType();
        return type == TelephonyManager.PHONE_TYPE_NONE;
    }

    /**
     * Convert to readable form
     * <p>
     * 2 = landscape
     * 1 = portrait
     * anything else = sensor
     *
     * @param activity
     * @param preferenceOrientation value
     */
    public static void setActivityOrientation(Activity activity, int preferenceOrientation) {
        // Each branch calls setRequestedOrientation only when the current request differs from the
        // target, so repeating the same preference makes no call.
        if (preferenceOrientation == 2) {
            if (activity.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
        } else if (preferenceOrientation == 1) {
            if (activity.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        } else {
            if (activity.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_SENSOR) {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
            }
        }
    }

    /**
     * Multiplies by the display density and truncates toward zero: 10 dp at density 1.5 gives 15
     * px, while 3 dp gives 4.5 and returns 4.
     */
    public static int convertDPToPix(Context context, int sizeInDips) {
        float scale = context.getResources().getDisplayMetrics().density;
        float size = ((float) sizeInDips) * scale;
        return (int) size;
    }

    /**
     * Records whether external storage is available to read and whether it is writeable
     */
    private static void checkStorage() {
        String state = Environment.getExternalStorageState();
        // MEDIA_MOUNTED means readable and writeable, MEDIA_MOUNTED_READ_ONLY means readable only,
        // and every other state means neither.
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            externalStorageAvailable = externalStorageWriteable = true;
        } else if (Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) {
            externalStorageAvailable = true;
            externalStorageWriteable = false;
        } else {
            externalStorageAvailable = externalStorageWriteable = false;
        }
    }

    public static boolean isExternalStorageAvailable() {
        checkStorage();
        return externalStorageAvailable;
    }

    public static boolean isExternalStorageWriteable() {
        checkStorage();
        return externalStorageWriteable;
    }

    public static boolean isExternalStorageAvailableAndWriteable() {
        checkStorage();
        return externalStorageAvailable && externalStorageWriteable;
    }
}
