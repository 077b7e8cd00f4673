/*
 * Runs once when the process starts: it sets up PreferenceManager before any screen reads
 * preferences, and sets the default font and font attribute used by Calligraphy-wrapped
 * activities.
 */
package com.syvitix;

import android.app.Application;

import com.syvitix.data.prefs.PreferenceManager;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;

public class SyviTixApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();

        PreferenceManager.createSharedPreference(getApplicationContext());
        CalligraphyConfig.initDefault(new CalligraphyConfig.Builder()
                .setDefaultFontPath("font/HelveticaNueue.ttf")
                .setFontAttrId(R.attr.fontPath)
                .build());
    }
}
