/*
 * Checks the reading screen against stored verses. One test sets the font scale to "2.0" through
 * the settings list, opens chapter five and checks the first page's verse text, its size and the
 * opening of its translation. The other test clicks the bookmark twice and checks that both the
 * database flag and the icon flip each time. Both tests go through firstPage to build the reading
 * activity.
 */
package com.dalnolor.ramcharitmanas;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.preference.ListPreference;
import androidx.viewpager.widget.ViewPager;

import com.dalnolor.ramcharitmanas.activities.ReadChapterActivity;
import com.dalnolor.ramcharitmanas.activities.SettingsActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import app.common.core.prefs.AppPreferences;
import app.database.RamayanDatabase;
import app.model.VerseDetail;

public class ReadingTest extends RobolectricCase {

    /**
     * Takes a 1-based chapter number and reads index chapterNumber - 1 from the chapter list, so 5
     * gives index 4. It asserts that the pager has two pages and returns the view of the page
     * fragment at position 0.
     */
    private View firstPage(int chapterNumber) {
        ReadChapterActivity reading = Robolectric.buildActivity(ReadChapterActivity.class, new Intent(context, ReadChapterActivity.class)
                .putExtra("currentChapter", RamayanDatabase.getInstance(context).getChapters().get(chapterNumber - 1))).setup().get();
        ViewPager pager = reading.findViewById(R.id.pager);
        assertEquals(2, pager.getAdapter().getCount());
        return ((Fragment) pager.getAdapter().instantiateItem(pager, 0)).getView();
    }

    @Test
    public void pagesTheChapterInTheFontSizeChosenInSettings() {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        ListPreference fontSize = ((SettingsActivity.SettingsFragment) settings.getSupportFragmentManager()
                .findFragmentById(R.id.settings)).findPreference("pref_font_size");
        // As the list's dialog does on a choice
        if (fontSize.callChangeListener("2.0")) {
            // The value is set only when the change listener returns true, so a listener that
            // rejects "2.0" leaves the old scale in place.
            fontSize.setValue("2.0");
        }

        View page = firstPage(5);
        // Opening chapter five is expected to record it as current index 4.
        assertEquals(4, AppPreferences.getCurrentChapterIndex());
        VerseDetail verse = RamayanDatabase.getInstance(context).getVerses(5).get(0);
        TextView title = page.findViewById(R.id.title);
        // The stored verse holds literal backslash-n pairs, and the title is expected to show them
        // as real line breaks.
        assertEquals(verse.text.replace("\\n", "\n"), title.getText().toString());
        // The base size is 18sp converted to pixels for this display; with the scale at "2.0" the
        // title should be twice that, within 0.01 for float rounding.
        float size = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, context.getResources().getDisplayMetrics());
        assertEquals(2 * size, title.getTextSize(), 0.01);
        String meaning = ((TextView) page.findViewById(R.id.translationContent)).getText().toString();
        // The leading whitespace is trimmed first; the expected word is five UTF-16 units long,
        // hence substring(0, 5).
        assertEquals("चौपाई", meaning.trim().substring(0, 5));
    }

    @Test
    public void bookmarkTogglesTheFavourite() {
        ImageView bookmark = firstPage(3).findViewById(R.id.imgBookmark);
        bookmark.performClick();
        // The verse is read again from the database after each click; a set favourite is the
        // string "1" and a cleared one is the empty string.
        assertEquals("1", RamayanDatabase.getInstance(context).getVerses(3).get(0).favourite);
        // The shadow reports which drawable resource the icon was made from, so the test can check
        // the filled and outline bookmarks.
        assertEquals(R.drawable.ic_bookmark_filled, shadowOf(bookmark.getDrawable()).getCreatedFromResId());
        bookmark.performClick();
        assertEquals("", RamayanDatabase.getInstance(context).getVerses(3).get(0).favourite);
        assertEquals(R.drawable.ic_bookmark, shadowOf(bookmark.getDrawable()).getCreatedFromResId());
    }
}
