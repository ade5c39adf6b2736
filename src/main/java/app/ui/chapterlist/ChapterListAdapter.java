/*
 * Shows one row per chapter in a RecyclerView and opens the chapter's detail screen when a row is
 * tapped. The adapter loads two Roboto typefaces from assets once, and the view holder applies
 * them to every row it inflates. onBindViewHolder then fills in the text, a reading marker and the
 * chapter image for the row's position. Tapping a row puts that chapter's Verse into the intent
 * extras and starts the detail activity, with a shared-element image transition on API 21 and
 * later. The host context must be a MainActivity, because the click handler casts it to start the
 * activity.
 */
package app.ui.chapterlist;

import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.common.core.prefs.AppPreferences;
import app.model.Verse;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.signature.AndroidResourceSignature;
import com.dalnolor.ramcharitmanas.R;
import com.dalnolor.ramcharitmanas.activities.DetailActivity;
import com.dalnolor.ramcharitmanas.activities.MainActivity;

import java.util.ArrayList;

public class ChapterListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Backing list shared by the binder and the click handler, with the row position as the index
     * into it. Code that changes this list must notify the adapter so rows stay in step.
     */
    public ArrayList<Verse> chapters;
    public Context context;
    public Typeface mediumTypeface;
    public Typeface regularTypeface;
    /**
     * Read once in the constructor, so a later change to the stored chapter shows only after a new
     * adapter is built. A negative value marks no row.
     */
    public int currentChapterIndex;


    public ChapterListAdapter(Context context, ArrayList<Verse> verses) {
        this.chapters = verses;
        this.context = context;
        // Typefaces are created once here and shared by all view holders, rather than reading the
        // asset for each row.
        regularTypeface = Typeface.createFromAsset(context.getAssets(), "roboto_regular.ttf");
        mediumTypeface = Typeface.createFromAsset(context.getAssets(), "roboto_medium.ttf");

        currentChapterIndex = AppPreferences.getCurrentChapterIndex();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ChapterViewHolder viewHolder = (ChapterViewHolder) holder;

        Verse verse = chapters.get(position);
        viewHolder.titleView.setText(verse.transliteration);
        viewHolder.subtitleView.setText(verse.text);

        // Each label joins a localized prefix with a number; for example, chapterNumber 3 and
        // verseNumber 12 give the chapter label plus " 3" and the total-verse label plus " 12".
        viewHolder.newsTitleView.setText(context.getResources().getString(R.string.lbl_chapter_hindi) + " " + verse.chapterNumber);
        viewHolder.verseCountView.setText(context.getResources().getString(R.string.lbl_total_verse_hindi) + " " + verse.verseNumber);
        // The else branch clears the label because recycled rows keep their old text. With
        // currentChapterIndex 2, only the third row shows the marker.
        if (currentChapterIndex >= 0 && position == currentChapterIndex)
            viewHolder.currentlyReadingView.setText(context.getResources().getString(R.string.lbl_currently_reading_hindi));
        else
            viewHolder.currentlyReadingView.setText("");

        // Builds the image request for the chapter's image resource as a Drawable, with a cache
        // signature built from the app version code and the current night mode.
        Glide.with(context).asDrawable().load(verse.imageResource)
                .apply(RequestOptions.signatureOf(AndroidResourceSignature.obtain(context)))
                .into(viewHolder.chapterImageView);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // attachToRoot is false so RecyclerView can attach the row itself; the parent only
        // supplies layout params.
        return new ChapterViewHolder(inflater.inflate(R.layout.list_item_chapter, parent, false));
    }

    @Override
    public int getItemCount() {
        return chapters.size();
    }

    public class ChapterViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public TextView titleView;
        public TextView subtitleView;
        public TextView newsTitleView;
        public TextView verseCountView;
        public ImageView chapterImageView;
        public TextView currentlyReadingView;

        /**
         * Looks up the row's views once per inflation and applies the shared typefaces, so binding
         * only has to set content.
         */
        public ChapterViewHolder(View itemView) {
            super(itemView);

            titleView = (TextView) itemView.findViewById(R.id.title);
            subtitleView = (TextView) itemView.findViewById(R.id.subTitle);
            newsTitleView = (TextView) itemView.findViewById(R.id.newsTitle);
            verseCountView = (TextView) itemView.findViewById(R.id.verseCount);
            chapterImageView = (ImageView) itemView.findViewById(R.id.chapterImage);
            currentlyReadingView = (TextView) itemView.findViewById(R.id.currentlyReading);

            titleView.setTypeface(mediumTypeface);
            newsTitleView.setTypeface(regularTypeface);
            verseCountView.setTypeface(regularTypeface);
            subtitleView.setTypeface(regularTypeface);
            currentlyReadingView.setTypeface(mediumTypeface);

            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(final View view) {
            // getAdapterPosition returns the row's current place in the list, which can differ
            // from the position it was bound at after items move.
            Verse verse = chapters.get(getAdapterPosition());

            Intent intent = new Intent(context, DetailActivity.class);

            // The Verse travels as a Serializable under the key "currentChapter", so the detail
            // screen must read that same key.
            final Bundle b = new Bundle();
            b.putSerializable("currentChapter", verse);

            intent.putExtras(b);

            // Requires the adapter's context to be a MainActivity; any other context makes this
            // cast throw.
            MainActivity activity = (MainActivity) context;
            // Scene transition animations exist only from API 21, so older devices start the
            // activity without the shared-element animation.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                activity.startActivity(intent, ActivityOptions.makeSceneTransitionAnimation(activity,
                        Pair.create(chapterImageView, "switchAndroid"),
                        Pair.create(chapterImageView, "switchBlue")).toBundle());
            } else {
                activity.startActivity(intent);
            }
        }

    }

}
