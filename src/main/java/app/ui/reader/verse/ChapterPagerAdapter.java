package app.ui.reader.verse;

import android.content.Context;

import app.model.VerseDetail;

import b.m.b.r;
import b.m.b.w;

import java.util.ArrayList;

/**
 * Pager adapter with one page per verse of a chapter.
 */
public class ChapterPagerAdapter extends w {

    public final Context context;
    public ArrayList<VerseDetail> verses;

    public ChapterPagerAdapter(Context context, r fm, ArrayList<VerseDetail> verses) {
        super(fm);
        this.context = context;
        this.verses = verses;
    }


    @Override
    public int c() {
        return verses.size();
    }
}
