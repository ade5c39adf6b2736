/*
 * Robolectric checks of two AppUtils helpers, each run against a MainActivity built through setup.
 * The loading dialog must show the given title and message. Opening the store must end at the web
 * address when only a browser can handle it.
 */
package com.dalnolor.ramcharitmanas;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.dalnolor.ramcharitmanas.activities.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import app.ui.AppUtils;

public class AppUtilsTest extends RobolectricCase {

    @Test
    public void loadingDialogShowsItsTitleAndMessage() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        AlertDialog dialog = AppUtils.createLoadingDialog(activity, "Title", "Loading");
        dialog.show();
        TextView title = dialog.findViewById(R.id.titleText);
        assertEquals(View.VISIBLE, title.getVisibility());
        assertEquals("Title", title.getText().toString());
        assertEquals("Loading", ((TextView) dialog.findViewById(R.id.messageText)).getText().toString());
    }

    @Test
    public void openAppStoreFallsBackToTheWebPage() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        String page = "http://play.google.com/store/apps/details?id=x";
        // With activity checking on, starting an intent that no activity resolves throws, so only
        // intents registered in this method can start.
        shadowOf(context).checkActivities(true);
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = shadowOf(context.getPackageManager()).addActivityIfNotPresent(
                new android.content.ComponentName("browser", "browser.Browser"));
        // The browser is registered for this exact web address only, so the intent that does start
        // must carry it.
        shadowOf(context.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(page)), browser);

        AppUtils.openAppStore(activity, "x");
        assertEquals(page, shadowOf(activity).getNextStartedActivity().getDataString());
    }
}
