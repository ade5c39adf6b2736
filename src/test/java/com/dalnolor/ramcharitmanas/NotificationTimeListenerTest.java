/*
 * Drives the notification time listener by hand, wiring it to the settings fragment and its switch
 * instead of to a real picker. A cancel with no stored time is expected to turn the switch off. A
 * chosen time is expected to store hours and minutes, update the summary, show a toast, schedule
 * one alarm and later open the main screen. A cancel after that leaves the switch on.
 */
package com.dalnolor.ramcharitmanas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.dalnolor.ramcharitmanas.activities.MainActivity;
import com.dalnolor.ramcharitmanas.activities.SettingsActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import app.common.core.prefs.AppPreferences;
import app.ui2.NotificationTimeListener;

public class NotificationTimeListenerTest extends RobolectricCase {

    @Test
    public void cancelWithoutATimeTurnsOffAndATimeSetSchedules() {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        SettingsActivity.SettingsFragment fragment = (SettingsActivity.SettingsFragment) settings.getSupportFragmentManager().findFragmentById(R.id.settings);
        NotificationTimeListener listener = new NotificationTimeListener();
        listener.callbacks = fragment;
        listener.notificationPref = fragment.notificationSwitch;
        // The switch starts on, so the first cancel shows up as a change to off.
        fragment.notificationSwitch.setChecked(true);
        listener.onCancel(null);
        assertFalse(fragment.notificationSwitch.isChecked());

        // The picker argument is null; 8 and 5 are expected back as the stored hours and minutes,
        // zero-padded in the text as "08:05".
        listener.onTimeSet(null, 8, 5, 0);
        assertEquals(8, AppPreferences.getInstance().prefs.getInt("pref_notification_hours", -1));
        assertEquals(5, AppPreferences.getInstance().prefs.getInt("pref_notification_minutes", -1));
        assertTrue(fragment.notificationSwitch.isChecked());
        assertEquals("Daily verse at 08:05", fragment.notificationSwitch.getSummary());
        // The toast text ends in a space that the summary does not have.
        assertEquals("Daily verse at 08:05 ", ShadowToast.getTextOfLatestToast());
        assertEquals(1, alarms().getScheduledAlarms().size());
        // Advancing the main looper by one second lets the delayed step run, which is expected to
        // start MainActivity.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(MainActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());

        // With a time now stored, a cancel is expected to keep the switch on.
        listener.onCancel(null);
        assertTrue(fragment.notificationSwitch.isChecked());
    }
}
