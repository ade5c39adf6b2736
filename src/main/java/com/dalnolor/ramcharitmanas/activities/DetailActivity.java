/*
 * Shows one chapter's header screen: it reads a Verse passed under "currentChapter", fills the
 * collapsing toolbar, titles and a chapter image, and lets the user hear the meaning aloud or open
 * the reading screen with the same Verse. Speech goes through one static TextToSpeech engine that
 * onCreate and onResume create, onInit sets to Hindi (India) and uses to enable or disable the
 * speak button, onStop silences and onDestroy shuts down and clears. The speak button's tag holds
 * its state, "0" idle and "1" speaking, which toggleSpeech flips and stopPlayer resets. A one-time
 * hint and an in-app review request are each gated by a preference flag.
 */
package com.dalnolor.ramcharitmanas.activities;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.getkeepsafe.taptargetview.TapTarget;
import com.getkeepsafe.taptargetview.TapTargetSequence;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;

import app.common.core.prefs.AppPreferences;
import app.model.Verse;
import app.ui.AppUtils;
import app.ui.reader.AudioTrainingListener;
import app.ui.reader.TransitionActivity;
import app.core.common.util.ReviewFlowListener;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.dalnolor.ramcharitmanas.R;

import java.util.Locale;

public class DetailActivity extends TransitionActivity implements TextToSpeech.OnInitListener {

    /**
     * Static, so every instance shares one engine; an onDestroy in any instance nulls it for all,
     * which is why onResume and onInit recreate it when null.
     */
    public static TextToSpeech ttsEngine;
    public ImageView speakButton;
    public Toolbar toolbar;
    public TextView newsTitleText;
    public TextView titleText;
    public TextView subTitleText;
    public TextView verseCountText;
    public FloatingActionButton fab;
    /**
     * Set only from the launching intent's extras; it stays null when none were passed, leaving
     * the header unfilled and the speak button without a click listener.
     */
    public Verse chapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(ContextCompat.getDrawable(this, R.drawable.ic_arrow_back_white_24dp));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        CollapsingToolbarLayout collapsingToolbarLayout = findViewById(R.id.toolbar_layout);
        ImageView imageView = findViewById(R.id.sportsImage);
        // The engine binds asynchronously and reports to onInit later, so the speak button is
        // enabled or disabled only once the language check there has run.
        ttsEngine = new TextToSpeech(this, this);
        fab = findViewById(R.id.fab);

        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the same Verse on under "currentChapter", the same key this activity
                // reads from its own extras.
                Intent intent = new Intent(DetailActivity.this, ReadChapterActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("currentChapter", chapter);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });


        titleText = findViewById(R.id.title);
        subTitleText = findViewById(R.id.subTitle);
        newsTitleText = findViewById(R.id.newsTitle);
        verseCountText = findViewById(R.id.verseCount);
        speakButton = findViewById(R.id.btnTextToSpeach);

        // getTextSize returns pixels, so scaling it and writing it back in COMPLEX_UNIT_PX keeps
        // the units consistent; for example 40px at a scale of 1.5 becomes 60px. Each onCreate
        // starts from the freshly inflated size, so the scale does not compound.
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleText.getTextSize() * AppPreferences.getFontScale());
        subTitleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, subTitleText.getTextSize() * AppPreferences.getFontScale());
        newsTitleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, newsTitleText.getTextSize() * AppPreferences.getFontScale());
        verseCountText.setTextSize(TypedValue.COMPLEX_UNIT_PX, verseCountText.getTextSize() * AppPreferences.getFontScale());

        Typeface typefaceBold = Typeface.createFromAsset(getAssets(), "roboto_bold.ttf");
        Typeface typefaceMedium = Typeface.createFromAsset(getAssets(), "roboto_medium.ttf");
        Typeface typefaceSamarkan = Typeface.createFromAsset(getAssets(), "samarkanfonts.ttf");


        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            chapter = (Verse) extras.getSerializable("currentChapter");
        }


        if (chapter != null) {
            titleText.setText(chapter.text);
            // Every literal "[6]" in the meaning is removed for display only; the spoken text
            // later uses the unmodified meaning.
            newsTitleText.setText(chapter.meaning.replace("[6]", ""));
            collapsingToolbarLayout.setTitle(getResources().getString(R.string.lbl_chapter_hindi) + " " + chapter.chapterNumber);
            verseCountText.setText(getResources().getString(R.string.lbl_total_verse_hindi) + " " + chapter.verseNumber);

            collapsingToolbarLayout.setExpandedTitleTextAppearance(R.style.Toolbar_TitleText_Expanded);
            collapsingToolbarLayout.setCollapsedTitleTextAppearance(R.style.Toolbar_TitleText);
            collapsingToolbarLayout.setExpandedTitleTypeface(typefaceSamarkan);
            collapsingToolbarLayout.setCollapsedTitleTypeface(typefaceSamarkan);
            titleText.setTypeface(typefaceMedium);
            verseCountText.setTypeface(typefaceBold);
            newsTitleText.setTypeface(typefaceMedium);
            subTitleText.setTypeface(typefaceBold);

            // Load the chapter image into the header
            RequestManager requestManager = Glide.with(this);
            // The bitmap is looked up by chapter number, and DiskCacheStrategy.NONE keeps Glide
            // from writing this already-decoded bitmap to its disk cache.
            Bitmap imageBitmap = AppUtils.getImageBitmap(this, chapter.chapterNumber);
            requestManager.asDrawable().load(imageBitmap).apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.NONE)).into(imageView);
            speakButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The listener is attached only inside the null check, so chapter is non-null
                    // when this runs.
                    toggleSpeech(chapter.meaning, speakButton);
                }
            });
        }

        // One-time hint for the text-to-speech button
        try {
            // The hint shows only while this flag is false; any exception while building or
            // starting it is printed and the screen carries on.
            if (!AppPreferences.getInstance().prefs.getBoolean("pref_audio_training_shown", false)) {
                TapTargetSequence sequence = new TapTargetSequence(this);
                TapTarget target = TapTarget.forView(speakButton, "Hear Audio !!", "\nNow you can also hear audio of what you read...")
                        .drawShadow(false)
                        .tintTarget(true)
                        .targetCircleColor(android.R.color.white)
                        .textColor(android.R.color.white)
                        .outerCircleAlpha(1.0F);
                sequence.targets(target);
                sequence.listener(new AudioTrainingListener(this));
                sequence.start();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        // Request the in-app review flow
        if (!AppPreferences.getInstance().prefs.getBoolean("pref_in_app_review_shown", false)) {
            try {
                ReviewManager reviewManager = ReviewManagerFactory.create(this);
                ReviewFlowListener listener = new ReviewFlowListener(reviewManager, this);
                reviewManager.requestReviewFlow().addOnCompleteListener(listener);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Does nothing when the engine is null; otherwise it stops speech and returns the button to
     * idle, tag "0" with the speak icon, so the next toggle starts speaking again.
     */
    public static void stopPlayer(View view) {
        try {
            if (ttsEngine != null) {
                ttsEngine.stop();
                view.setTag("0");
                if (view instanceof ImageView) {
                    ((ImageView) view).setImageResource(R.drawable.ic_text_to_speach);
                } else if (view instanceof FloatingActionButton) {
                    ((FloatingActionButton) view).setImageResource(R.drawable.ic_text_to_speach);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void toggleSpeech(String meaning, View view) {
        try {
            if (ttsEngine != null) {
                // A tag of "0" means idle and starts speech; any other tag stops it. A view with
                // no tag throws here, the catch below prints it, and nothing plays.
                if (view.getTag().equals("0")) {
                    view.setTag("1");
                    if (view instanceof ImageView) {
                        ((ImageView) view).setImageResource(R.drawable.ic_stop);
                    } else if (view instanceof FloatingActionButton) {
                        ((FloatingActionButton) view).setImageResource(R.drawable.ic_stop);
                    }

                    String data = meaning;
                    // Text longer than the engine's input limit is cut to the limit minus two
                    // characters; with a limit of 4000, a 4500-character meaning is spoken as its
                    // first 3998 characters.
                    int maxCharLimit = TextToSpeech.getMaxSpeechInputLength();
                    if (data.length() > maxCharLimit) {
                        data = data.substring(0, maxCharLimit - 2);
                    }
                    // QUEUE_FLUSH drops anything still queued, so each press speaks only this
                    // text.
                    ttsEngine.speak(data, TextToSpeech.QUEUE_FLUSH, null);
                } else {
                    stopPlayer(view);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStop() {
        // Stopping here keeps speech from running on after the screen is hidden and resets the
        // button so it shows idle when the user returns.
        stopPlayer(speakButton);
        super.onStop();
    }

    @Override
    @SuppressLint("RestrictedApi")
    public void onBackPressed() {
        // The button is hidden before the finishing transition so it does not show during the exit
        // animation.
        fab.setVisibility(View.GONE);
        supportFinishAfterTransition();
    }

    @Override
    public void onDestroy() {
        // Shutdown releases the engine, and nulling the static field lets onResume or onInit build
        // a fresh one later.
        if (ttsEngine != null) {
            ttsEngine.stop();
            ttsEngine.shutdown();
            ttsEngine = null;
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        // Rebuilds the engine if the shared static field was cleared, for instance by an
        // onDestroy.
        if (ttsEngine == null) {
            ttsEngine = new TextToSpeech(this, this);
        }
        super.onResume();
    }

    @Override
    public void onInit(int status) {
        try {
            if (status == TextToSpeech.SUCCESS) {
                if (ttsEngine == null) {
                    ttsEngine = new TextToSpeech(this, this);
                }
                // Missing language data or no support disables the speak button; any other result
                // enables it.
                int result = ttsEngine.setLanguage(new Locale("hi", "IN"));
                // The button is looked up here in case it has not been assigned yet when this
                // callback runs.
                if (speakButton == null) {
                    speakButton = findViewById(R.id.btnTextToSpeach);
                }
                if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                    speakButton.setEnabled(false);
                } else {
                    speakButton.setEnabled(true);
                }
            } else {
                // Initialisation failed, so speech is unavailable and the button is disabled.
                if (speakButton == null) {
                    speakButton = findViewById(R.id.btnTextToSpeach);
                }
                speakButton.setEnabled(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
