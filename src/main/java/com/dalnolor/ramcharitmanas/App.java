/*
 * Runs at process start: creates the shared AppPreferences holder with a PrefsManager only if none
 * exists yet, then enables vector drawables from resources, printing exceptions instead of
 * throwing so startup continues.
 */
package com.dalnolor.ramcharitmanas;

import android.app.Application;

import androidx.appcompat.app.AppCompatDelegate;

import app.common.core.prefs.AppPreferences;
import app.util.prefs.PrefsManager;

public class App extends Application {

    @Override
    public void onCreate() {

        try {
            super.onCreate();

            try {
                if (AppPreferences.instance == null) {
                    AppPreferences.instance = new PrefsManager(this);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
