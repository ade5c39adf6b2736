/*
 * Feeds a ViewPager with one VerseFragment per verse, passing each fragment its page number and
 * its VerseDetail through the arguments bundle.
 */
package app.ui.reader.verse;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import app.model.VerseDetail;

import java.util.ArrayList;

/**
 * Pager adapter with one page per verse of a chapter.
 */
public class ChapterPagerAdapter extends FragmentStatePagerAdapter {

    public final Context context;
    public ArrayList<VerseDetail> verses;

    public ChapterPagerAdapter(Context context, FragmentManager fm, ArrayList<VerseDetail> verses) {
        super(fm);
        this.context = context;
        this.verses = verses;
    }


    @Override
    public int getCount() {
        return verses.size();
    }

    @Override
    public Fragment getItem(int position) {
        // Data goes through arguments because FragmentStatePagerAdapter may destroy and recreate
        // fragments from saved state, which restores arguments but not fields.
        Bundle args = new Bundle();
        // Page numbers are 1-based, so position 0 becomes section_number 1. These keys must match
        // the ones VerseFragment reads.
        args.putInt("section_number", position + 1);
        args.putSerializable("verse_object", verses.get(position));
        VerseFragment fragment = new VerseFragment();
        fragment.setArguments(args);
        return fragment;
    }
}
