/*
 * Shows a single verse page: its text, transliteration, word meanings, translation and a bookmark
 * toggle, with every text view scaled by the stored font setting. onCreate copies the page number
 * and VerseDetail from the arguments into a fragment-scoped ChapterViewModel. onCreateView
 * inflates the layout and observes that model, so the verse is drawn when LiveData delivers its
 * value to the view-lifecycle observer. The bookmark listener is rebuilt for each delivered verse,
 * so it acts on the verse being shown.
 */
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
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import app.common.core.prefs.AppPreferences;
import app.model.VerseDetail;
import app.ui.AppUtils;

import com.dalnolor.ramcharitmanas.R;

public class VerseFragment extends Fragment {

    public ChapterViewModel viewModel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ViewModelProvider(this) scopes the model to this fragment, so each pager page holds its
        // own verse.
        viewModel = new ViewModelProvider(this).get(ChapterViewModel.class);

        // These defaults apply when no arguments were set: page 1 and a null verse.
        int index = 1;
        VerseDetail verse = null;
        if (getArguments() != null) {
            index = getArguments().getInt("section_number");
            verse = (VerseDetail) getArguments().getSerializable("verse_object");
        }
        // setValue runs on the main thread here. The values are held until the observers in
        // onCreateView become active, then delivered to them.
        viewModel.sectionNumber.setValue(index);
        viewModel.verseInput.setValue(verse);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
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
        title.setTextSize(TypedValue.COMPLEX_UNIT_PX, title.getTextSize() * AppPreferences.getFontScale());

        // getTextSize returns pixels from the freshly inflated layout, so a 16px size with scale
        // 1.25 becomes 20px. Because the layout is inflated anew each time, the scale never
        // compounds.
        transliterationHeading.setTextSize(TypedValue.COMPLEX_UNIT_PX, transliterationHeading.getTextSize() * AppPreferences.getFontScale());

        transliterationContent.setTextSize(TypedValue.COMPLEX_UNIT_PX, transliterationContent.getTextSize() * AppPreferences.getFontScale());

        wordMeaningHeading.setTextSize(TypedValue.COMPLEX_UNIT_PX, wordMeaningHeading.getTextSize() * AppPreferences.getFontScale());

        wordMeaningContent.setTextSize(TypedValue.COMPLEX_UNIT_PX, wordMeaningContent.getTextSize() * AppPreferences.getFontScale());

        translationHeading.setTextSize(TypedValue.COMPLEX_UNIT_PX, translationHeading.getTextSize() * AppPreferences.getFontScale());

        translationContent.setTextSize(TypedValue.COMPLEX_UNIT_PX, translationContent.getTextSize() * AppPreferences.getFontScale());

        // Headings come from localized string resources, not from the verse data.
        transliterationHeading.setText(getContext().getResources().getString(R.string.lbl_transliteration_hindi));
        wordMeaningHeading.setText(getContext().getResources().getString(R.string.lbl_word_meaning_hindi));
        translationHeading.setText(getContext().getResources().getString(R.string.lbl_translation_hindi));

        // This observer keeps sectionTitle active so its mapping runs, but the callback sets
        // nothing; the title shown comes from the verse instead.
        viewModel.sectionTitle.observe(getViewLifecycleOwner(), new Observer<String>() {
            @Override
            public void onChanged(String sectionTitle) {
            }
        });

        // getViewLifecycleOwner ties the observer to the view, so it is removed when the view is
        // destroyed, and a recreated view gets a fresh observer that receives the current verse.
        viewModel.verse.observe(getViewLifecycleOwner(), new Observer<VerseDetail>() {
            @Override
            public void onChanged(final VerseDetail verse) {
                // normalizeLineBreaks prepares each plain-text field before display; only the
                // translation is rendered as HTML below.
                title.setText(AppUtils.normalizeLineBreaks(verse.text));

                transliterationContent.setText(AppUtils.normalizeLineBreaks(verse.transliteration));

                wordMeaningContent.setText(AppUtils.normalizeLineBreaks

                        (verse.wordMeanings));
                // Same rule as BookmarkClickListener: only "1" shows the filled icon.
                if (verse.favourite != null && verse.favourite.equals("1")) {
                    bookmarkImage.setImageResource(R.drawable.ic_bookmark_filled);

                } else {
                    bookmarkImage.setImageResource(R.drawable.ic_bookmark);
                }
                // The listener captures this verse object, so its toggles change the same instance
                // the icon reflects.
                bookmarkImage.setOnClickListener(new BookmarkClickListener(VerseFragment.this, bookmarkImage, verse));
                // From API 24 the flags separate blocks and paragraphs with single line breaks;
                // older versions use the legacy one-argument form.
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
