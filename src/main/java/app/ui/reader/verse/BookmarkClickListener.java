/*
 * Toggles a verse's bookmark on tap, updating the in-memory VerseDetail, the icon and the database
 * row together, keyed by chapter and verse number.
 */
package app.ui.reader.verse;

import android.view.View;
import android.widget.ImageView;

import app.database.RamayanDatabase;
import app.model.VerseDetail;

import com.dalnolor.ramcharitmanas.R;

public class BookmarkClickListener implements View.OnClickListener {
    public final VerseFragment parentHolder;
    public final ImageView bookmarkImage;
    public final VerseDetail verse;
    public BookmarkClickListener(VerseFragment parentHolder, ImageView bookmarkImage, VerseDetail verse) {
        this.parentHolder = parentHolder;
        this.bookmarkImage = bookmarkImage;
        this.verse = verse;
    }

    @Override
    public void onClick(View v) {
        // Only the exact value "1" counts as bookmarked; null or any other value counts as not
        // bookmarked, so a tap sets it.
        if (verse.favourite != null && verse.favourite.equals("1")) {
            verse.favourite = "";
            bookmarkImage.setImageResource(R.drawable.ic_bookmark);
            // chapterNumber is turned into a string by concatenation. The owning fragment supplies
            // the Context used to get the database instance.
            RamayanDatabase.getInstance(parentHolder.getContext()).updateFavourite(verse.chapterNumber + "", verse.verseNumber, "");
        } else {
            verse.favourite = "1";
            bookmarkImage.setImageResource(R.drawable.ic_bookmark_filled);

            RamayanDatabase.getInstance(parentHolder.getContext()).updateFavourite(verse.chapterNumber + "", verse.verseNumber, "1");
        }

    }
}
