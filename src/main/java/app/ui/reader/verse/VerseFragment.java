package app.ui.reader.verse;

import android.os.Bundle;
import android.text.Html;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.common.core.prefs.AppPreferences;
import app.model.VerseDetail;
import app.manas.core.ui.AppUtils;

import b.m.b.n0;
import b.p.b0;
import b.p.c0;
import b.p.e0;
import b.p.f0;
import b.p.r;
import b.p.z;

import com.dalnolor.ramcharitmanas.R;

public class VerseFragment extends Fragment {

    public ChapterViewModel viewModel;

    @Override
    public void N(Bundle savedInstanceState) {
        super.N(savedInstanceState);
        f0 store = g();
        b0 factory = j();
        String canonicalName = ChapterViewModel.class.getCanonicalName();
        if (canonicalName == null) {
            throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
        }
        // Same key format as the default ViewModelProvider, so a model stored there under this
        // class is reused.
        String key = "androidx.lifecycle.ViewModelProvider.DefaultKey:" + canonicalName;
        z model = store.a.get(key);
        if (ChapterViewModel.class.isInstance(model)) {
            if (factory instanceof e0) {
                ((e0) factory).b(model);
            }
        } else {
            model = factory instanceof c0 ? ((c0) factory).c(key, ChapterViewModel.class) : factory.a(ChapterViewModel.class);
            // If another model was stored under this key, it is cleared after being replaced.
            z previous = store.a.put(key, model);
            if (previous != null) {
                previous.a();
            }
        }
        viewModel = (ChapterViewModel) model;

        // Without arguments the section defaults to 1 and the verse to null.
        int index = 1;
        VerseDetail verse = null;
        if (g_3 != null) {
            index = g_3.getInt("section_number");
            verse = (VerseDetail) g_3.getSerializable("verse_object");
        }
        viewModel.sectionNumber.h(index);
        // A null verse here reaches the verse observer, which reads its fields without a null
        // check.
        viewModel.verseInput.h(verse);

    }

    @Override
    public View Q(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_read_chapter, container, false);
        final TextView title = (TextView) rootView.findViewById(R.id.title);

        final TextView transliterationHeading = (TextView) rootView.findViewById(R.id.transliterationsHeading);
        final TextView transliterationContent = (TextView) rootView.findViewById(R.id.transliterationsContent);

        final TextView wordMeaningHeading = (TextView) rootView.findViewById(R.id.wordMeaningHeading);
        final TextView wordMeaningContent = (TextView) rootView.findViewById(R.id.wordMeaningContent);
        final TextView translationHeading = (TextView) rootView.findViewById(R.id.translationHeading);
        final TextView translationContent = (TextView) rootView.findViewById(R.id.translationContent);

        final ImageView bookmarkImage = (ImageView) rootView.findViewById(R.id.imgBookmark);

        // Scale each text view by the user's font size setting
        title.setTextSize(TypedValue.COMPLEX_UNIT_PX, title.getTextSize() * ((AppPreferences) null).getFontScale());

        transliterationHeading.setTextSize(TypedValue.COMPLEX_UNIT_PX, transliterationHeading.getTextSize() * ((AppPreferences) null).getFontScale());

        transliterationContent.setTextSize(TypedValue.COMPLEX_UNIT_PX, transliterationContent.getTextSize() * ((AppPreferences) null).getFontScale());

        wordMeaningHeading.setTextSize(TypedValue.COMPLEX_UNIT_PX, wordMeaningHeading.getTextSize() * ((AppPreferences) null).getFontScale());

        wordMeaningContent.setTextSize(TypedValue.COMPLEX_UNIT_PX, wordMeaningContent.getTextSize() * ((AppPreferences) null).getFontScale());

        translationHeading.setTextSize(TypedValue.COMPLEX_UNIT_PX, translationHeading.getTextSize() * ((AppPreferences) null).getFontScale());

        translationContent.setTextSize(TypedValue.COMPLEX_UNIT_PX, translationContent.getTextSize() * ((AppPreferences) null).getFontScale());

        transliterationHeading.setText(n().getResources().getString(R.string.lbl_transliteration_hindi));
        wordMeaningHeading.setText(n().getResources().getString(R.string.lbl_word_meaning_hindi));
        translationHeading.setText(n().getResources().getString(R.string.lbl_translation_hindi));

        // The view lifecycle owner exists only between view creation and destruction; observers
        // tied to it stop when the view goes.
        n0 titleOwner = Q;
        if (titleOwner == null) {
            throw new IllegalStateException("Can't access the Fragment View's LifecycleOwner when getView() is null i.e., before onCreateView() or after onDestroyView()");
        }
        viewModel.sectionTitle.d(titleOwner, new r<String>() {
            @Override
            public void a(String sectionTitle) {
            }
        });

        n0 verseOwner = Q;
        if (verseOwner == null) {
            throw new IllegalStateException("Can't access the Fragment View's LifecycleOwner when getView() is null i.e., before onCreateView() or after onDestroyView()");
        }
        viewModel.verse.d(verseOwner, new r<VerseDetail>() {
            @Override
            public void a(final VerseDetail verse) {
                title.setText(AppUtils.normalizeLineBreaks(verse.text));

                transliterationContent.setText(AppUtils.normalizeLineBreaks(verse.transliteration));

                wordMeaningContent.setText(AppUtils.normalizeLineBreaks

                        (verse.wordMeanings));
                // The favourite flag is a string, and only "1" counts as bookmarked.
                if (verse.favourite != null && verse.favourite.equals("1")) {
                    bookmarkImage.setImageResource(R.drawable.ic_bookmark_filled);

                } else {
                    bookmarkImage.setImageResource(R.drawable.ic_bookmark);
                }
                bookmarkImage.setOnClickListener(new BookmarkClickListener(VerseFragment.this, bookmarkImage, verse));
                // From API 24 the compact mode is used with paragraph breaks as single line
                // breaks; older versions use the one-argument form.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                    translationContent.setText(Html.fromHtml(AppUtils.toHtml(verse.meaning), Html.FROM_HTML_SEPARATOR_LINE_BREAK_PARAGRAPH | Html.FROM_HTML_MODE_COMPACT));
                } else {
                    //noinspection deprecation
                    translationContent.setText(Html.fromHtml(AppUtils.toHtml(verse.meaning)));
                }

            }
        });
        return rootView;
    }
}
