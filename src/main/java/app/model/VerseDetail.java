package app.model;

import java.io.Serializable;

/**
 * One verse of a chapter; favourite is "1" when it is bookmarked.
 */
public class VerseDetail implements Serializable {
    /**
     * chapterNumber and verseNumber together pick the row that updateFavourite changes.
     */
    public int chapterNumber;
    public int verseNumber;
    public String text;
    public String transliteration;
    public String wordMeanings;
    public String meaning;
    public String favourite;
}
