/*
 * Handles the time picker for daily notifications. When a time is chosen, it saves hours and
 * minutes, updates the settings switch and its summary, posts a delayed launcher and schedules the
 * daily alarm. When the picker is cancelled, it turns the switch off again if no time had been
 * set. Both paths do nothing while callbacks is null.
 */
package app.ui2;

import android.content.DialogInterface;
import android.os.Handler;

import androidx.fragment.app.Fragment;
import androidx.preference.Preference;
import androidx.preference.SwitchPreferenceCompat;

import app.callback.Callback;
import app.common.core.prefs.AppPreferences;
import app.ui.AppUtils;
import app.ui.DelayedLauncher;

import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

import com.dalnolor.ramcharitmanas.R;
import com.dalnolor.ramcharitmanas.activities.SettingsActivity;

public class NotificationTimeListener implements TimePickerDialog.OnTimeSetListener, DialogInterface.OnCancelListener {
	
	public Callback callbacks;
	public Preference notificationPref;
	public static NotificationTimeListener instance;
	
	public void onTimeSet( TimePickerDialog view, int hours, int minutes, int seconds ) {
		if ( callbacks != null ) {
			// callbacks must be the settings fragment itself, or this cast throws. The picker's
			// seconds are ignored. For 7:05 the text is "07:05 "; the summary stores it trimmed,
			// while the shown message keeps the trailing space.
			SettingsActivity.SettingsFragment fragment = ( SettingsActivity.SettingsFragment ) callbacks;
			
			// Zero-padded "HH:MM " text for the summary message
			String time = ( hours < 10 ? "0" : "" ) + hours + ":";
			time = time + ( minutes < 10 ? "0" : "" ) + minutes + " ";
			
			// Saves the time and its summary before scheduling, so the summary read a few lines
			// later already shows it.
			AppPreferences.getInstance().edit().putInt( "pref_notification_hours", hours ).commit();
			AppPreferences.getInstance().edit().putInt( "pref_notification_minutes", minutes ).commit();
			AppPreferences.setNotificationSummary(
					fragment.getResources().getString( R.string.set_notification_description_set ) + " " + time.trim() );
			app.util.AppUtils.showMessage(
					fragment.getResources().getString( R.string.set_notification_description_set ) + " " + time );
			fragment.notificationSwitch.setChecked( true );
			fragment.notificationSwitch.setSummary( AppPreferences.getNotificationSummary() );
			// The Handler binds to the calling thread's Looper, so the launcher runs there a
			// second later. The alarm is scheduled right away with the fragment's context.
			new Handler().postDelayed( new DelayedLauncher( fragment.getActivity() ), 1000L );
			AppUtils.scheduleDailyAlarm( fragment.context, hours, minutes );
		}
	}
	
	@Override
	public void onCancel( DialogInterface dialog ) {
		if ( callbacks != null ) {
			// The check relies on onTimeSet having written the same "set" text into the summary,
			// so a switch with a saved time keeps its state.
			Fragment fragment = ( SettingsActivity.SettingsFragment ) callbacks;
			// Switch the notification toggle back off when no time was ever set
			if ( notificationPref != null && notificationPref instanceof SwitchPreferenceCompat
					&& notificationPref.getKey().equals( "pref_set_notification_settings" )
					&& !notificationPref.getSummary().toString()
							.contains( fragment.getResources().getString( R.string.set_notification_description_set ) ) ) {
				( ( SwitchPreferenceCompat ) notificationPref ).setChecked( false );
			}
		}
	}
}
