/*
 * Checks the database built from the bundled assets: seven chapters numbered 1 to 7, each with a
 * verse count equal to the rows getVerses returns, the last chapter's name and image, and a random
 * verse that lies within those chapters and has a marked meaning.
 */
package com.dalnolor.ramcharitmanas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.ArrayList;

import app.database.RamayanDatabase;
import app.model.Verse;
import app.model.VerseDetail;

public class DatabaseTest extends RobolectricCase {

    @Test
    public void chaptersComeInOrderWithTheirVerseCounts() {
        ArrayList<Verse> chapters = RamayanDatabase.getInstance(context).getChapters();
        assertEquals(7, chapters.size());
        for (int i = 0; i < chapters.size(); i++) {
            assertEquals(i + 1, chapters.get(i).chapterNumber);
            assertEquals(RamayanDatabase.getInstance(context).getVerses(i + 1).size(), chapters.get(i).verseNumber);
        }
        assertEquals("उत्तरकाण्ड", chapters.get(6).text);
        // Confirms that the image column's name resolves to a real drawable id, not to the 0 that
        // getIdentifier gives for an unknown name.
        assertEquals(R.drawable.img_77, chapters.get(6).imageResource);
    }

    @Test
    public void randomVerseBelongsToAChapter() {
        VerseDetail verse = RamayanDatabase.getInstance(context).getRandomVerse(context);
        assertTrue(verse.chapterNumber >= 1 && verse.chapterNumber <= 7);
        assertTrue(verse.meaning.contains("भावार्थ:-"));
    }
}
