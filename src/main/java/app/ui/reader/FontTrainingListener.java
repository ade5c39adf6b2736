/*
 * Marks the font tap-target tour as seen by storing pref_font_training_shown as true when the
 * sequence either finishes or is cancelled. Individual step events are ignored.
 */
package app.ui.reader;

import com.getkeepsafe.taptargetview.TapTarget;
import com.getkeepsafe.taptargetview.TapTargetSequence;

import app.common.core.prefs.AppPreferences;

import com.dalnolor.ramcharitmanas.activities.ReadChapterActivity;

public class FontTrainingListener implements TapTargetSequence.Listener {

    public FontTrainingListener(ReadChapterActivity contextActivity){
    }
    @Override
    public void onSequenceFinish() {
        // commit writes synchronously, so the flag is stored before this callback returns.
        AppPreferences.getInstance().edit()
                .putBoolean("pref_font_training_shown", true)
                .commit();

    }

    @Override
    public void onSequenceStep(TapTarget lastTarget, boolean targetClicked) {

    }

    @Override
    public void onSequenceCanceled(TapTarget lastTarget) {
        AppPreferences.getInstance().edit()
                .putBoolean("pref_font_training_shown", true)
                .commit();
    }
}
