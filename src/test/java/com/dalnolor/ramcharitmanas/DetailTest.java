/*
 * One Robolectric walk through DetailActivity for the first chapter. It checks the title, then a
 * review request that fails with no store present, then the one-time audio hint closed by a tap on
 * its target. Next, one button starts and stops text to speech, and finally the floating button
 * opens ReadChapterActivity and back finishes the screen.
 */
package com.dalnolor.ramcharitmanas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalnolor.ramcharitmanas.activities.DetailActivity;
import com.dalnolor.ramcharitmanas.activities.ReadChapterActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.util.concurrent.TimeUnit;

import app.common.core.prefs.AppPreferences;
import app.database.RamayanDatabase;
import app.model.Verse;

public class DetailTest extends RobolectricCase {

    @Test
    public void speaksTheMeaningOpensTheReadingScreenAndGoesBack() {
        Verse chapter = RamayanDatabase.getInstance(context).getChapters().get(0);
        DetailActivity detail = Robolectric.buildActivity(DetailActivity.class,
                new Intent(context, DetailActivity.class).putExtra("currentChapter", chapter)).setup().get();
        assertEquals("बालकाण्ड", ((TextView) detail.findViewById(R.id.title)).getText().toString());
        // No store answers the review request here: it fails and shows nothing
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertNull(shadowOf(detail).getNextStartedActivity());
        assertFalse(AppPreferences.getInstance().prefs.getBoolean("pref_in_app_review_shown", false));

        // A tap on the audio hint's target closes it for good
        View speak = detail.findViewById(R.id.btnTextToSpeach);
        ViewGroup decor = (ViewGroup) detail.getWindow().getDecorView();
        int[] at = new int[2];
        speak.getLocationOnScreen(at);
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            // The touch goes to the decor view's second child, where the hint lies over the
            // content, at a point 5 pixels inside the button's top-left corner, so it lands on the
            // target.
            decor.getChildAt(1).dispatchTouchEvent(MotionEvent.obtain(0, 0, action, at[0] + 5, at[1] + 5, 0));
        }
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(AppPreferences.getInstance().prefs.getBoolean("pref_audio_training_shown", false));

        speak.performClick();
        // ttsEngine is a static field, so the test can reach the engine the activity made.
        ShadowTextToSpeech tts = shadowOf(DetailActivity.ttsEngine);
        assertEquals(chapter.meaning, tts.getLastSpokenText());
        speak.performClick();
        assertTrue(tts.isStopped());
        // After the second click stops speech, the button's tag is back to "0".
        assertEquals("0", speak.getTag());

        detail.findViewById(R.id.fab).performClick();
        Intent reading = shadowOf(detail).getNextStartedActivity();
        assertEquals(ReadChapterActivity.class.getName(), reading.getComponent().getClassName());
        assertEquals(1, ((Verse) reading.getSerializableExtra("currentChapter")).chapterNumber);
        // Back must finish the activity.
        detail.onBackPressed();
        assertTrue(detail.isFinishing());
    }
}
