/*
 * Checks how the app starts. The splash screen is expected to move on to MainActivity after 500 ms
 * and finish, and MainActivity is then built from the same intent and should list seven chapters,
 * starting with "Baal Kaand". The second test answers the permission request both ways. A grant
 * should store a 07:00 default, schedule one alarm and start the main screen. A denial should show
 * a toast and finish without starting anything.
 */
package com.dalnolor.ramcharitmanas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalnolor.ramcharitmanas.activities.MainActivity;
import com.dalnolor.ramcharitmanas.activities.SplashScreen;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import app.common.core.prefs.AppPreferences;

public class StartTest extends RobolectricCase {

    @Test
    public void splashLeadsToTheChapterList() {
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        // Moving the main looper clock forward 500 ms lets the splash's delayed step run.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // The intent the splash started is reused so the main screen gets the same extras.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        RecyclerView list = main.findViewById(R.id.chapterList);
        assertEquals(7, list.getAdapter().getItemCount());
        // After setup has laid out the list, child 0 is the first chapter row.
        TextView firstTitle = list.getChildAt(0).findViewById(R.id.title);
        assertEquals("Baal Kaand", firstTitle.getText().toString());
    }

    @Test
    public void permissionAnswer() {
        SplashScreen granted = Robolectric.buildActivity(SplashScreen.class).setup().get();
        // Answers request code 100 with one permission and one granted result.
        granted.onRequestPermissionsResult(100, new String[]{"p"}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(7, AppPreferences.getInstance().prefs.getInt("pref_notification_hours", -1));
        // An hour of 7 with no minutes is expected to format as "07:00".
        assertEquals("Daily verse at 07:00", AppPreferences.getNotificationSummary());
        assertEquals(1, alarms().getScheduledAlarms().size());
        assertEquals(MainActivity.class.getName(), shadowOf(granted).getNextStartedActivity().getComponent().getClassName());

        // A new splash instance is used so the denial is not mixed up with the grant above.
        SplashScreen denied = Robolectric.buildActivity(SplashScreen.class).setup().get();
        denied.onRequestPermissionsResult(100, new String[]{"p"}, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("Permission denied", ShadowToast.getTextOfLatestToast());
        assertTrue(denied.isFinishing());
        // A null intent means the denied splash started no activity.
        assertNull(shadowOf(denied).getNextStartedActivity());
    }
}
