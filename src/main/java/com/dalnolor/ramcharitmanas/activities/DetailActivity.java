package com.dalnolor.ramcharitmanas.activities;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import c.b.a.h;
import c.b.a.i;
import c.b.a.m.u.k;
import c.b.a.q.f_2;
import c.c.a.c_2;
import c.c.a.d_2;
import c.c.a.g;
import c.e.a.d.a.f.e_2;
import c.e.a.d.a.h.n;
import c.e.a.d.a.h.r;

import app.model.Verse;
import app.ui.reader.AudioTrainingListener;
import app.ui.reader.TransitionActivity;
import app.core.common.util.ImageUtils;
import app.core.common.util.ReviewFlowListener;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.dalnolor.ramcharitmanas.R;

import java.util.Collections;
import java.util.Locale;
import java.util.concurrent.Executor;

public class DetailActivity extends TransitionActivity implements TextToSpeech.OnInitListener {

    public static TextToSpeech ttsEngine;
    public ImageView speakButton;
    public Toolbar toolbar;
    public TextView newsTitleText;
    public TextView titleText;
    public TextView subTitleText;
    public TextView verseCountText;
    public FloatingActionButton fab;
    public Verse chapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail);
        toolbar = findViewById(R.id.toolbar);
        v(toolbar);
        toolbar.setNavigationIcon(b.h.c.a.c(this, R.drawable.ic_arrow_back_white_24dp));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        CollapsingToolbarLayout collapsingToolbarLayout = findViewById(R.id.toolbar_layout);
        ImageView imageView = findViewById(R.id.sportsImage);
        ttsEngine = new TextToSpeech(this, this);
        fab = findViewById(R.id.fab);

        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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

        titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleText.getTextSize() * c.e.a.c.a.z());
        subTitleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, subTitleText.getTextSize() * c.e.a.c.a.z());
        newsTitleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, newsTitleText.getTextSize() * c.e.a.c.a.z());
        verseCountText.setTextSize(TypedValue.COMPLEX_UNIT_PX, verseCountText.getTextSize() * c.e.a.c.a.z());

        Typeface.createFromAsset(getAssets(), "roboto_regular.ttf");
        Typeface typefaceBold = Typeface.createFromAsset(getAssets(), "roboto_bold.ttf");
        Typeface typefaceMedium = Typeface.createFromAsset(getAssets(), "roboto_medium.ttf");
        Typeface typefaceSamarkan = Typeface.createFromAsset(getAssets(), "samarkanfonts.ttf");


        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            chapter = (Verse) extras.getSerializable("currentChapter");
        }


        if (chapter != null) {
            titleText.setText(chapter.text);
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
            i requestManager = c.b.a.b_2.b(this).g.c(this);
            Bitmap imageBitmap = ImageUtils.getImageBitmap(this, chapter.chapterNumber);
            new h(requestManager.b_4, requestManager, Drawable.class, requestManager.c_4).x(imageBitmap).b(f_2.q(k.a_4)).w(imageView);
            speakButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    toggleSpeech(chapter.meaning, speakButton);
                }
            });
        }

        // One-time hint for the text-to-speech button
        try {
            if (!c.e.a.c.a.C().prefs.getBoolean("pref_audio_training_shown", false)) {
                d_2 sequence = new d_2(this);
                c_2[] targets = new c_2[1];
                c_2 target = new g(speakButton, "Hear Audio !!", "\nNow you can also hear audio of what you read...");
                target.p = false;
                target.r = true;
                target.j = android.R.color.white;
                target.k = android.R.color.white;
                target.k = android.R.color.white;
                target.b(1.0F);
                targets[0] = target;
                Collections.addAll(sequence.b, targets);
                sequence.d = new AudioTrainingListener(this);
                sequence.b();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        // Request the in-app review flow
        if (c.e.a.c.a.A() && !c.e.a.c.a.C().prefs.getBoolean("pref_in_app_review_shown", false)) {
            try {
                c.e.a.c.a.F(getPackageManager(), new ComponentName(getPackageName(), "com.google.android.play.core.common.PlayCoreDialogWrapperActivity"), 1);
                Context context = getApplicationContext();
                if (context == null) {
                    context = this;
                }
                c.e.a.d.a.f.c_2 reviewManager = new c.e.a.d.a.f.c_2(new c.e.a.d.a.f.g(context));
                c.e.a.d.a.f.g reviewService = reviewManager.a;
                c.e.a.d.a.f.g.c_4.b(4, "requestInAppReview (%s)", new Object[]{reviewService.b});
                n taskSource = new n<>();
                reviewService.a.a(new e_2(reviewService, taskSource, taskSource));
                r task = taskSource.a;
                ReviewFlowListener listener = new ReviewFlowListener(reviewManager, this);
                Executor executor = c.e.a.d.a.h.e_2.a;
                task.b.a(new c.e.a.d.a.h.g<>(executor, listener));
                task.c();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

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
                if (view.getTag().equals("0")) {
                    view.setTag("1");
                    if (view instanceof ImageView) {
                        ((ImageView) view).setImageResource(R.drawable.ic_stop);
                    } else if (view instanceof FloatingActionButton) {
                        ((FloatingActionButton) view).setImageResource(R.drawable.ic_stop);
                    }

                    String data = meaning;
                    int maxCharLimit = TextToSpeech.getMaxSpeechInputLength();
                    if (data.length() > maxCharLimit) {
                        data = data.substring(0, maxCharLimit - 2);
                    }
                    ttsEngine.speak(data, 0, null);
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
        stopPlayer(speakButton);
        super.onStop();
    }

    @Override
    @SuppressLint("RestrictedApi")
    public void onBackPressed() {
        fab.setVisibility(View.GONE);
        transition.exit();
    }

    @Override
    public void onDestroy() {
        if (ttsEngine != null) {
            ttsEngine.stop();
            ttsEngine.shutdown();
            ttsEngine = null;
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        if (ttsEngine == null) {
            ttsEngine = new TextToSpeech(this, this);
        }
        super.onResume();
    }

    @Override
    public void onInit(int status) {
        try {
            if (status == 0) {
                if (ttsEngine == null) {
                    ttsEngine = new TextToSpeech(this, this);
                }
                int result = ttsEngine.setLanguage(new Locale("hi", "IN"));
                if (speakButton == null) {
                    speakButton = findViewById(R.id.btnTextToSpeach);
                }
                if (result == -1 || result == -2) {
                    speakButton.setEnabled(false);
                } else {
                    speakButton.setEnabled(true);
                }
            } else {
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
