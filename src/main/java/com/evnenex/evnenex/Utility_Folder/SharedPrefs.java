package com.evnenex.evnenex.Utility_Folder;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.List;

/**
 * The app's stored settings, all in one preferences file.
 */
public class SharedPrefs {

    private static final String PREFS_NAME = "evnenex_prefs";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /** "" when nothing is stored: callers test the result with equals(""). */
    public static String getString(Context context, String key) {
        return prefs(context).getString(key, "");
    }

    public static String getString(Context context, String key, String defaultValue) {
        return prefs(context).getString(key, defaultValue);
    }

    public static void saveString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    public static void saveInt(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).apply();
    }

    public static void clear(Context context) {
        prefs(context).edit().clear().apply();
    }

    /**
     * The list as saveStringList stores it, items joined by ","; the literal "" when nothing is
     * stored, since callers compare the result with != "".
     */
    public static String getStringList(Context context, String key) {
        String stored = prefs(context).getString(key, "");
        return stored.isEmpty() ? "" : stored;
    }

    public static void saveStringList(Context context, String key, List<String> list) {
        prefs(context).edit().putString(key, TextUtils.join(",", list)).apply();
    }
}
