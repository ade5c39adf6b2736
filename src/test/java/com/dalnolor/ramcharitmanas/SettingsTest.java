/*
 * Drives the settings screen by clicks only. Turning the notification switch on opens a time
 * picker. Confirming the picker is expected to schedule one alarm, enable the boot receiver, show
 * the summary and keep the language at HI_HI; switching off undoes the alarm and the receiver.
 * When HI_EN_HI has been chosen in the language list, switching on is expected to show a language
 * dialog before the time picker, and its first item stores HI_EN.
 */
package com.dalnolor.ramcharitmanas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.pm.PackageManager;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.preference.ListPreference;

import com.dalnolor.ramcharitmanas.activities.SettingsActivity;
import com.dalnolor.ramcharitmanas.receivers.BootBroadcastReceiver;

import org.junit.Test;
import org.robolectric.Robolectric;

import app.common.core.prefs.AppPreferences;

public class SettingsTest extends RobolectricCase {

    /**
     * Kept from openSettings so that shown can reach the same activity's fragment manager.
     */
    private SettingsActivity settings;

    private SettingsActivity.SettingsFragment openSettings() {
        settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        return (SettingsActivity.SettingsFragment) settings.getSupportFragmentManager().findFragmentById(R.id.settings);
    }

    private DialogFragment shown(String tag) {
        // Idling the main looper first runs pending work, so a dialog opened by the last click is
        // attached before the lookup by tag.
        shadowOf(Looper.getMainLooper()).idle();
        return (DialogFragment) settings.getSupportFragmentManager().findFragmentByTag(tag);
    }

    private void confirmTime() {
        // Presses the picker's OK button without changing the time, which is why the expected
        // summary reads 00:00.
        shown("MaterialTimePicker").getDialog().findViewById(com.google.android.material.R.id.material_timepicker_ok_button).performClick();
    }

    private String language() {
        return AppPreferences.getInstance().prefs.getString("pref_language", null);
    }

    private boolean bootReceiverEnabled() {
        // Only an explicit ENABLED state counts; the default component state reads as false here.
        return context.getPackageManager().getComponentEnabledSetting(new ComponentName(context, BootBroadcastReceiver.class))
                == PackageManager.COMPONENT_ENABLED_STATE_ENABLED;
    }

    @Test
    public void switchOnAsksTheTimeAndSchedulesSwitchOffCancels() {
        SettingsActivity.SettingsFragment fragment = openSettings();
        fragment.notificationSwitch.performClick();
        confirmTime();
        assertEquals(1, alarms().getScheduledAlarms().size());
        assertTrue(bootReceiverEnabled());
        assertEquals("Daily verse at 00:00", fragment.notificationSwitch.getSummary());
        // No language was chosen in this test, and HI_HI is expected.
        assertEquals(AppPreferences.HI_HI, language());

        fragment.notificationSwitch.performClick();
        assertFalse(fragment.notificationSwitch.isChecked());
        assertEquals(0, alarms().getScheduledAlarms().size());
        assertFalse(bootReceiverEnabled());
    }

    @Test
    public void languageChoiceDecidesTheDailyVerseLanguage() {
        SettingsActivity.SettingsFragment fragment = openSettings();
        ListPreference languages = fragment.findPreference("pref_user_language_settings");
        // As the list's dialog does on a choice
        if (languages.callChangeListener(AppPreferences.HI_EN_HI)) {
            // The value is stored only if the change listener accepts it, just as a choice in the
            // dialog would be.
            languages.setValue(AppPreferences.HI_EN_HI);
        }
        assertEquals(AppPreferences.HI_EN_HI, language());

        fragment.notificationSwitch.performClick();
        // Because HI_EN_HI is stored, switching on is expected to bring up the language dialog
        // before the time picker.
        AlertDialog languageDialog = (AlertDialog) shown("UserLanguageDialogFragment").getDialog();
        // Clicks the item at position 0; the view argument is null and the id is 0.
        languageDialog.getListView().performItemClick(null, 0, 0);
        confirmTime();
        // The first item is expected to store HI_EN, replacing the HI_EN_HI set above.
        assertEquals(AppPreferences.HI_EN, language());
        assertEquals(1, alarms().getScheduledAlarms().size());
    }
}
