/*
 * Base class for these tests: runs each subclass under the Robolectric runner and gives it the
 * application as its context. It also gives a shadow of the alarm service, so tests can count the
 * alarms they schedule.
 */
package com.dalnolor.ramcharitmanas;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import app.common.core.prefs.AppPreferences;
import app.database.RamayanDatabase;

/**
 * Each test gets a new App; the process-wide singletons are dropped so it makes its own.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class RobolectricCase {

    /**
     * JUnit makes a new instance for each test method, so this field is read again for every test.
     */
    public final Application context = RuntimeEnvironment.getApplication();

    /**
     * The shadow lets tests read the list of scheduled alarms rather than relying on real alarm
     * delivery.
     */
    public ShadowAlarmManager alarms() {
        return shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
    }

    @After
    public void dropSingletons() {
        AppPreferences.instance = null;
        RamayanDatabase.instance = null;
    }
}
