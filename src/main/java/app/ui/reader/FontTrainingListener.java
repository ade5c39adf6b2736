package app.ui.reader;

import c.c.a.d_2;

import app.common.core.prefs.AppPreferences;

import com.dalnolor.ramcharitmanas.activities.ReadChapterActivity;

/**
 * Marks the font tutorial prompt as shown so it is not offered again; the activity passed in is
 * not kept.
 */
public class FontTrainingListener implements d_2.b_2 {

    public FontTrainingListener(ReadChapterActivity contextActivity){
    }
    @Override
    public void a() {
        // commit() writes synchronously, so the flag is stored before the prompt goes away.
        AppPreferences.getInstance().getEditor()
                .putBoolean("pref_font_training_shown", true)
                .commit();

    }

    @Override
    public void b(c.c.a.c_2 materialTapTargetPrompt, boolean finishedAll) {

    }

    @Override
    public void c(c.c.a.c_2 materialTapTargetPrompt) {
        AppPreferences.getInstance().getEditor()
                .putBoolean("pref_font_training_shown", true)
                .commit();
    }
}
