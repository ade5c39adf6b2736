/*
 * Robolectric checks of the chapter list against the bundled data. A row tap must open
 * DetailActivity with that chapter. The "being read" label must follow ReadChapterActivity and be
 * cleared by the reset in settings. A NotificationVerseData extra must make MainActivity open a
 * share chooser.
 */
package com.dalnolor.ramcharitmanas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.dalnolor.ramcharitmanas.activities.DetailActivity;
import com.dalnolor.ramcharitmanas.activities.MainActivity;
import com.dalnolor.ramcharitmanas.activities.ReadChapterActivity;
import com.dalnolor.ramcharitmanas.activities.SettingsActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import app.common.core.prefs.AppPreferences;
import app.database.RamayanDatabase;
import app.model.Verse;
import app.model.VerseDetail;

public class ChapterListTest extends RobolectricCase {

    /**
     * The child index equals the adapter position only while the list shows its rows from the top,
     * as it does right after setup.
     */
    private static String rowText(MainActivity main, int position, int id) {
        RecyclerView list = main.findViewById(R.id.chapterList);
        return ((TextView) list.getChildAt(position).findViewById(id)).getText().toString();
    }

    @Test
    public void tapOpensTheChapterDetail() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Position 1 holds chapter 2, and its count label shows the verse total that getChapters
        // derived with its subquery.
        assertEquals("काण्ड 2", rowText(main, 1, R.id.newsTitle));
        assertEquals("कुल पद 2", rowText(main, 1, R.id.verseCount));
        ((RecyclerView) main.findViewById(R.id.chapterList)).getChildAt(1).performClick();

        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(2, ((Verse) detail.getSerializableExtra("currentChapter")).chapterNumber);
    }

    @Test
    public void markFollowsReadingUntilSettingsResetIt() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        Verse second = RamayanDatabase.getInstance(context).getChapters().get(1);
        Robolectric.buildActivity(ReadChapterActivity.class,
                new Intent(context, ReadChapterActivity.class).putExtra("currentChapter", second)).setup();
        // ReadChapterActivity stored index 1 (chapter 2 minus 1). Pausing and resuming
        // MainActivity builds a new adapter that reads this index, and idling the looper lets the
        // new rows lay out before the label is read.
        main.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("अभी पढ़ रहे हैं", rowText(main.get(), 1, R.id.currentlyReading));

        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        SettingsActivity.SettingsFragment fragment = (SettingsActivity.SettingsFragment) settings.getSupportFragmentManager().findFragmentById(R.id.settings);
        // The reset preference opens a confirmation dialog; its positive button is pressed, and
        // idling the main looper lets the resulting work run before the checks.
        fragment.findPreference("pref_reset_progress_settings").performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(-1, AppPreferences.getCurrentChapterIndex());
        // An empty label means row 1 is no longer marked, so the list was rebuilt after the reset.
        assertEquals("", rowText(main.get(), 1, R.id.currentlyReading));
    }

    @Test
    public void sharesTheVerseFromTheNotification() {
        VerseDetail verse = RamayanDatabase.getInstance(context).getVerses(1).get(0);
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(context, MainActivity.class).putExtra("NotificationVerseData", verse)).setup().get();

        // Sharing happens in onCreate, so after setup the chooser is already the next started
        // activity; the intent it wraps carries text with the chapter and verse header and the
        // verse's meaning.
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        String text = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.contains("*काण्ड 1     पद 1*") && text.contains("भावार्थ:- अक्षरों"));
    }
}
