/*
 * Robolectric checks of the daily verse. AlarmReceiver must post a titled, auto-cancelling
 * notification whose Share action carries the same verse whose meaning is its text.
 * BootBroadcastReceiver must schedule an alarm that repeats daily at the stored hour and minute.
 */
package com.dalnolor.ramcharitmanas;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.dalnolor.ramcharitmanas.receivers.AlarmReceiver;
import com.dalnolor.ramcharitmanas.receivers.BootBroadcastReceiver;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.Calendar;
import java.util.List;

import app.common.core.prefs.AppPreferences;
import app.model.VerseDetail;
import app.ui.AppUtils;

public class DailyVerseTest extends RobolectricCase {

    @Test
    public void alarmPostsARandomVerseToShare() {
        // The receiver is called directly with an empty intent; no alarm has to fire.
        new AlarmReceiver().onReceive(context, new Intent());

        List<Notification> posted = shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        assertEquals(1, posted.size());
        Notification notification = posted.get(0);
        assertEquals("आज की चौपाई", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Share", notification.actions[0].title.toString());
        // getSavedIntent gives back the intent wrapped in the action's PendingIntent, so the verse
        // that would be shared can be compared with the text shown.
        VerseDetail verse = (VerseDetail) shadowOf(notification.actions[0].actionIntent).getSavedIntent().getSerializableExtra("NotificationVerseData");
        assertEquals(AppUtils.formatText(verse.meaning), notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals(Notification.FLAG_AUTO_CANCEL, notification.flags & Notification.FLAG_AUTO_CANCEL);
    }

    @Test
    public void eachNotificationSharesItsOwnVerse() {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> posted;
        // Random verses can repeat, so it keeps posting until the first and last notifications
        // show different texts; the loop ends only once at least two notifications are kept and
        // two different verses have been drawn.
        do {
            new AlarmReceiver().onReceive(context, new Intent());
            posted = shadowOf(manager).getAllNotifications();
        } while (posted.get(0).extras.getCharSequence(Notification.EXTRA_TEXT).equals(posted.get(posted.size() - 1).extras.getCharSequence(Notification.EXTRA_TEXT)));

        // Each action must carry its own notification's verse, so the extras of a later
        // notification must not have replaced those of an earlier one.
        for (Notification notification : posted) {
            VerseDetail verse = (VerseDetail) shadowOf(notification.actions[0].actionIntent).getSavedIntent().getSerializableExtra("NotificationVerseData");
            assertEquals(AppUtils.formatText(verse.meaning), notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        }
    }

    @Test
    public void bootSchedulesTheStoredTimeAgain() {
        // 6:30 differs from the receiver's defaults of 7:00, so matching it proves the stored
        // values were read.
        AppPreferences.getInstance().edit().putInt("pref_notification_hours", 6).putInt("pref_notification_minutes", 30).commit();
        new BootBroadcastReceiver().onReceive(context, new Intent(Intent.ACTION_BOOT_COMPLETED));

        ShadowAlarmManager.ScheduledAlarm alarm = alarms().getNextScheduledAlarm();
        Calendar time = Calendar.getInstance();
        time.setTimeInMillis(alarm.triggerAtTime);
        assertEquals(6, time.get(Calendar.HOUR_OF_DAY));
        assertEquals(30, time.get(Calendar.MINUTE));
        // The alarm must repeat every AlarmManager.INTERVAL_DAY, one day in milliseconds.
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.interval);
    }
}
