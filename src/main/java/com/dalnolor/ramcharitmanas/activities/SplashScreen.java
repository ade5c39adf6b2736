/*
 * Shows the splash layout edge to edge and then opens MainActivity. It does this after a 500 ms
 * delay posted on a Handler, or at once when AppPreferences says to skip the delay. It also
 * handles the permission result for request code 100. When every permission is granted, it saves a
 * 07:00 notification time and summary, schedules the daily alarm at that time and moves on.
 * Otherwise it shows a toast and closes.
 */
package com.dalnolor.ramcharitmanas.activities;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;

import app.ui.reader.TransitionActivity;
import app.common.core.prefs.AppPreferences;
import app.ui.AppUtils;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.dalnolor.ramcharitmanas.R;

public class SplashScreen extends TransitionActivity {
    public static final int INITIAL_VALUE = 0;
    /**
     * Holds the delayed launch so onDestroy can remove it.
     */
    private final Handler handler = new Handler();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        // Only obtains the analytics instance, and the result is not kept.
        FirebaseAnalytics.getInstance(this);
        if (!AppPreferences.skipSplashDelay()) {
            final int SPLASH_DISPLAY_LENGTH = 500;
            handler.postDelayed(new Runnable() {
                public void run() {
                    launchMainActivity();
                }
            }, SPLASH_DISPLAY_LENGTH);
        } else {
            launchMainActivity();
        }
    }

    @Override
    protected void onDestroy() {
        // A splash that is left during the delay opens no main screen.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String permissions[], @NonNull int[] grantResults) {
        switch (requestCode) {
            case 100: {
                // If request is cancelled, the result arrays are empty.
                boolean allGranted = grantResults.length > 0;
                for (int grantResult : grantResults) {
                    allGranted &= grantResult == PackageManager.PERMISSION_GRANTED;
                }
                if (allGranted) {

                    // Uses the same keys and summary format as the settings screen, so its picker
                    // opens at 07:00 and its switch shows this summary.
                    AppPreferences.getInstance().edit().putInt( "pref_notification_hours", 7 ).commit();
                    AppPreferences.getInstance().edit().putInt( "pref_notification_minutes", 0 ).commit();
                    AppPreferences.setNotificationSummary(getResources().getString(R.string.set_notification_description_set) + " " + "07:00");

                    AppUtils.scheduleDailyAlarm( this, 7, 0 );

                    launchMainActivity();
                }
                else
                    {
                    Toast.makeText(this, getString(R.string.storage_permission_denied), Toast.LENGTH_LONG).show();
                    finish();
                }
            }
            break;

            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    public final void launchMainActivity() {
        Intent mainActivityIntent = new Intent(this, MainActivity.class);
        startActivity(mainActivityIntent);
        // Finishing removes the splash from the back stack, so pressing back from MainActivity
        // does not return here.
        finish();
    }
}
