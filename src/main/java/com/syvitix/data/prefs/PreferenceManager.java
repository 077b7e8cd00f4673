/*
 * Keeps one private SharedPreferences file in a static field and reads and writes string and int
 * values in it by key. createSharedPreference must run first, because every getter and setter uses
 * the field it sets. Writes go through apply, so they are saved asynchronously.
 */
package com.syvitix.data.prefs;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceManager {
    private static SharedPreferences preferences;

    private static String prefsName = "syvitix";
    public static String USER = "user";
    public static String USER_ID = "userid";
    public static String BOOK = "book";
    public static String SLOKANS = "slokans";

    public static void createSharedPreference(Context context) {
        preferences = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
    }

    public static void setStringValue(String key, String val) {
        preferences.edit().putString(key, val).apply();
    }

    public static String getStringValue(String key) {
        // A key that was never stored reads back as an empty string here and as 0 in getIntValue.
        return preferences.getString(key, "");
    }

    public static void setIntValue(String key, int val) {
        preferences.edit().putInt(key, val).apply();
    }

    public static int getIntValue(String key) {
        return preferences.getInt(key, 0);
    }

}
