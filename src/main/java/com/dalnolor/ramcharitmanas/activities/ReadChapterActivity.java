/*
 * Opens a chapter for reading. It takes the Verse passed as currentChapter, stores it as the
 * chapter being read and fills a pager with that chapter's verses from the database. Chapter
 * numbers start at 1 and list positions start at 0, so chapter 2 is stored as index 1. The font
 * button opens the settings screen, and a TapTargetView hint points at the button while
 * pref_font_training_shown is false.
 */
package com.dalnolor.ramcharitmanas.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.getkeepsafe.taptargetview.TapTarget;
import com.getkeepsafe.taptargetview.TapTargetSequence;

import app.common.core.prefs.AppPreferences;
import app.database.RamayanDatabase;
import app.model.Verse;
import app.ui.reader.FontTrainingListener;
import app.ui.reader.TransitionActivity;
import app.ui.reader.verse.ChapterPagerAdapter;

import com.dalnolor.ramcharitmanas.R;

/**
 * Pages through the verses of the chapter handed in as "currentChapter", one verse a page.
 */
public class ReadChapterActivity extends TransitionActivity {

    public Verse chapter;
    public ViewPager pager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_read_chapter);
        // The extra is required: without it chapter is null and setTitle on the next line throws.
        chapter = (Verse) getIntent().getSerializableExtra("currentChapter");
        setTitle(chapter.text);
        // The chapter list marks this chapter as the one being read
        AppPreferences.setCurrentChapterIndex(chapter.chapterNumber - 1);

        pager = findViewById(R.id.pager);
        // getVerses returns verses sorted by verse number, so page i shows the verse at position i
        // of that list.
        pager.setAdapter(new ChapterPagerAdapter(this, getSupportFragmentManager(),
                RamayanDatabase.getInstance(this).getVerses(chapter.chapterNumber)));

        View fontButton = findViewById(R.id.btnFontSize);
        fontButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The button only opens settings, where the font size is chosen.
                startActivity(new Intent(ReadChapterActivity.this, SettingsActivity.class));
            }
        });

        // One-time hint for the font size button
        if (!AppPreferences.getInstance().prefs.getBoolean("pref_font_training_shown", false)) {
            // Built only while the flag is unset; FontTrainingListener receives this activity and
            // the sequence's events.
            new TapTargetSequence(this)
                    .targets(TapTarget.forView(fontButton, "Font Size !!", "\nNow you can make the text bigger or smaller...")
                            .drawShadow(false)
                            .tintTarget(true)
                            .targetCircleColor(android.R.color.white)
                            .textColor(android.R.color.white)
                            .outerCircleAlpha(1.0F))
                    .listener(new FontTrainingListener(this))
                    .start();
        }
    }
}
