package app.ui.reader.verse;

import androidx.lifecycle.LiveData;

import app.model.VerseDetail;

import b.h.b.f_2;
import b.p.q;
import b.p.z;

/**
 * Holds the section number and verse for one page; the derived LiveData values update whenever
 * their inputs are set.
 */
public class ChapterViewModel extends z {
    public q<Integer> sectionNumber;
    public LiveData<String> sectionTitle;
    public q<VerseDetail> verseInput;
    public LiveData<VerseDetail> verse;

    public ChapterViewModel() {
        sectionNumber = new q<>();
        // The title is derived from the section number, for example section 3 gives "Hello world
        // from section: 3".
        sectionTitle = f_2.H(sectionNumber, new b.c.a.c.a<Integer, String>() {
            @Override
            public String a(Integer input) {
                return "Hello world from section: " + input;
            }
        });

        verseInput = new q<>();
        // Identity mapping: verse mirrors verseInput unchanged.
        verse = f_2.H(verseInput, new b.c.a.c.a<VerseDetail, VerseDetail>() {
            @Override
            public VerseDetail a(VerseDetail input) {
                return input;
            }
        });
    }
}
