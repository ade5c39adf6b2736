package app.model;

import java.io.Serializable;

/**
 * One chapter (kaand) of the list: its name, transliteration, summary, verse count and image.
 */
public class Verse implements Serializable {
    public int chapterNumber;
    /**
     * In lists from getChapters, this holds the chapter's verse count.
     */
    public int verseNumber;
    public String text;
    public String transliteration;
    public String meaning;
    // The chapter image's drawable resource, loaded by the list
    public int imageResource;
}
