package com.dalnolor.ramcharitmanas.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.common.core.prefs.AppPreferences;
import app.ui.AppUtils;

/**
 * Alarms do not survive a reboot: schedules the daily verse again at the stored time.
 */
public class BootBroadcastReceiver extends BroadcastReceiver
{
    @Override
    public void onReceive( Context context, Intent intent )
    {
        // Other broadcasts are ignored.
        if( Intent.ACTION_BOOT_COMPLETED.equals( intent.getAction() ) )
        {
            // With no stored time, the alarm is set for 07:00.
            AppUtils.scheduleDailyAlarm( context, AppPreferences.getInstance().prefs.getInt( "pref_notification_hours", 7 ),
                    AppPreferences.getInstance().prefs.getInt( "pref_notification_minutes", 0 ) );
        }
    }
}
