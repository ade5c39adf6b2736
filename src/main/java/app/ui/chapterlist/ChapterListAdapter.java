package app.ui.chapterlist;

import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.common.core.prefs.AppPreferences;
import app.model.Verse;

import c.b.a.b_2;
import c.b.a.h;
import c.b.a.i;
import c.b.a.m.m;
import c.b.a.q.f_2;
import c.b.a.r.d_2;

import com.dalnolor.ramcharitmanas.R;
import com.dalnolor.ramcharitmanas.activities.DetailActivity;
import com.dalnolor.ramcharitmanas.activities.MainActivity;

import java.util.ArrayList;
import java.util.UUID;

/**
 * Lists chapters with title, counts, a "currently reading" mark and an image loaded through an
 * image request.
 */
public class ChapterListAdapter extends RecyclerView.e_2<RecyclerView.a0> {

    public ArrayList<Verse> chapters;
    public Context context;
    public Typeface mediumTypeface;
    public Typeface regularTypeface;
    public int currentChapterIndex;


    public ChapterListAdapter(Context context, ArrayList<Verse> verses) {
        this.chapters = verses;
        this.context = context;
        regularTypeface = Typeface.createFromAsset(context.getAssets(), "roboto_regular.ttf");
        mediumTypeface = Typeface.createFromAsset(context.getAssets(), "roboto_medium.ttf");

        // Read once here, so a change to the saved chapter shows only after a new adapter is made.
        currentChapterIndex = AppPreferences.getCurrentChapterIndex();
    }

    @Override
    public void d(RecyclerView.a0 holder, int position) {
        ChapterViewHolder viewHolder = (ChapterViewHolder) holder;

        Verse verse = chapters.get(position);
        viewHolder.titleView.setText(verse.transliteration);
        viewHolder.subtitleView.setText(verse.text);

        viewHolder.newsTitleView.setText(context.getResources().getString(R.string.lbl_chapter_hindi) + " " + verse.chapterNumber);
        viewHolder.verseCountView.setText(context.getResources().getString(R.string.lbl_total_verse_hindi) + " " + verse.verseNumber);
        // A negative saved index marks no row.
        if (currentChapterIndex >= 0 && position == currentChapterIndex)
            viewHolder.currentlyReadingView.setText(context.getResources().getString(R.string.lbl_currently_reading_hindi));
        else
            viewHolder.currentlyReadingView.setText("");

        // Builds the image request for the chapter's status value as a Drawable.
        i requestManager = b_2.d(context);
        h requestBuilder = new h(requestManager.b_4, requestManager, Drawable.class, requestManager.c_4);
        h imageRequest = requestBuilder.x(verse.status);

        // Cache signature built from the app version code and the current night mode
        Context glideContext = requestBuilder.B;
        String packageName = glideContext.getPackageName();
        // Version keys are cached per package, so the package lookup runs once.
        m versionKey = c.b.a.r.b_2.a.get(packageName);
        if (versionKey == null) {
            PackageInfo packageInfo;
            try {
                packageInfo = glideContext.getPackageManager().getPackageInfo(glideContext.getPackageName(), 0);
            } catch (PackageManager.NameNotFoundException e) {
                Log.e("AppVersionSignature", "Cannot resolve info for" + glideContext.getPackageName(), e);
                packageInfo = null;
            }
            // If the version cannot be read, a random UUID is used, so cached images are not
            // matched across runs.
            String version = packageInfo != null ? String.valueOf(packageInfo.versionCode) : UUID.randomUUID().toString();
            d_2 newKey = new d_2(version);
            // putIfAbsent keeps the first stored key when two threads race; the fresh key is used
            // only if none existed.
            versionKey = c.b.a.r.b_2.a.putIfAbsent(packageName, newKey);
            if (versionKey == null) {
                versionKey = newKey;
            }
        }
        // Masks uiMode to its night bits, so images cached in light and dark mode are kept apart.
        int nightMode = glideContext.getResources().getConfiguration().uiMode & 0x30;
        c.b.a.r.a resourceSignature = new c.b.a.r.a(nightMode, versionKey);
        imageRequest.b((f_2) new f_2().l(resourceSignature))
                .w(viewHolder.chapterImageView);
    }

    @Override
    public RecyclerView.a0 e(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        return new ChapterViewHolder(inflater.inflate(R.layout.list_item_chapter, parent, false));
    }

    @Override
    public int a() {
        return chapters.size();
    }

    public class ChapterViewHolder extends RecyclerView.a0 implements View.OnClickListener {

        public TextView titleView;
        public TextView subtitleView;
        public TextView newsTitleView;
        public TextView verseCountView;
        public ImageView chapterImageView;
        public TextView currentlyReadingView;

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
            // The clicked row is looked up by its current adapter position.
            Verse verse = chapters.get(e());

            Intent intent = new Intent(context, DetailActivity.class);

            final Bundle b = new Bundle();
            b.putSerializable("currentChapter", verse);

            intent.putExtras(b);

            // The context passed to the adapter must be a MainActivity, or this cast throws.
            MainActivity activity = (MainActivity) context;
            // Shared element animation exists only from API 21; before that the activity starts
            // without one.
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
