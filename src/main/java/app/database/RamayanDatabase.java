/*
 * Builds and reads the SQLite store of chapters and verses. On the first open SQLiteOpenHelper
 * calls onCreate, which runs each statement of the schema asset and then loads chapters.tsv and
 * verses.tsv row by row; later opens reuse the existing file. getChapters reads chapters with a
 * per-chapter verse count, getVerses and getRandomVerse share one private query over the verses
 * table, and updateFavourite writes the favourite column back. One instance, made from the
 * application context, serves every caller.
 */
package app.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import app.model.Verse;
import app.model.VerseDetail;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

/**
 * The chapters and verses, created on first open from the schema and the tab-separated data files
 * in assets; one instance serves the whole process.
 */
public class RamayanDatabase extends SQLiteOpenHelper {

    public static RamayanDatabase instance;
    private final Context context;

    private RamayanDatabase(Context context) {
        super(context, "ramayan.db", null, 1);
        this.context = context;
    }

    /**
     * Synchronized so two threads opening it first cannot make two helpers; holding the
     * application context keeps the helper from holding on to an activity.
     */
    public static synchronized RamayanDatabase getInstance(Context context) {
        if (instance == null) {
            instance = new RamayanDatabase(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        try {
            // Splitting on semicolons leaves a blank piece after the last statement, and the
            // emptiness check skips it.
            for (String statement : read("schema.sql").split(";")) {
                if (!statement.trim().isEmpty()) {
                    db.execSQL(statement);
                }
            }
            // Each data file fills the table of its name; its first line names the columns.
            for (String table : new String[]{"chapters", "verses"}) {
                String[] lines = read(table + ".tsv").split("\n");
                String[] columns = lines[0].split("\t");
                for (int i = 1; i < lines.length; i++) {
                    // Limit -1 keeps trailing empty fields, so a row whose last columns are empty
                    // still gives one field per column; every value is put as a string.
                    String[] fields = lines[i].split("\t", -1);
                    ContentValues values = new ContentValues();
                    for (int c = 0; c < columns.length; c++) {
                        values.put(columns[c], fields[c]);
                    }
                    // insertOrThrow stops the load at the first rejected row instead of skipping
                    // it.
                    db.insertOrThrow(table, null, values);
                }
            }
        } catch (IOException e) {
            // SQLiteOpenHelper runs onCreate inside a transaction, so this unchecked exception
            // rolls back the partial load and leaves the version unset, and the next open starts
            // again.
            throw new IllegalStateException("The database's assets cannot be read", e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Reads the UTF-8 asset whole. readLine drops each line ending, including a carriage return,
     * and the lines are joined again with \n; trimming then removes the final newline. For
     * example, "a\tb\r\n1\t2\r\n" becomes "a\tb\n1\t2", which splits into exactly two rows.
     */
    private String read(String asset) throws IOException {
        StringBuilder text = new StringBuilder();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open(asset), StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                text.append(line).append('\n');
            }
        }
        return text.toString().trim();
    }

    /**
     * The chapters in order, each with the number of its verses.
     */
    public ArrayList<Verse> getChapters() {
        ArrayList<Verse> chapters = new ArrayList<>();
        // The subquery counts each chapter's verses, and that count is stored in verseNumber, so
        // here it holds a total, not a verse's number: a chapter with 2 verses gets 2.
        try (Cursor cursor = getReadableDatabase().rawQuery("SELECT c.chapter_number, c.name, c.transliteration, c.summary, c.image,"
                + " (SELECT COUNT(*) FROM verses v WHERE v.chapter_number = c.chapter_number)"
                + " FROM chapters c ORDER BY c.chapter_number", null)) {
            while (cursor.moveToNext()) {
                Verse chapter = new Verse();
                chapter.chapterNumber = cursor.getInt(0);
                chapter.text = cursor.getString(1);
                chapter.transliteration = cursor.getString(2);
                chapter.meaning = cursor.getString(3);
                // The image column holds a drawable name, which is resolved to its resource id in
                // this package; getIdentifier gives 0 for a name with no drawable.
                chapter.imageResource = context.getResources().getIdentifier(cursor.getString(4), "drawable", context.getPackageName());
                chapter.verseNumber = cursor.getInt(5);
                chapters.add(chapter);
            }
        }
        return chapters;
    }

    public ArrayList<VerseDetail> getVerses(int chapterNumber) {
        // The chapter number is bound as an argument, not written into the SQL.
        return query("WHERE chapter_number = ? ORDER BY verse_number", String.valueOf(chapterNumber));
    }

    public VerseDetail getRandomVerse(Context context) {
        // RANDOM() with LIMIT 1 picks a single row; on an empty verses table get(0) throws
        // IndexOutOfBoundsException.
        return query("ORDER BY RANDOM() LIMIT 1").get(0);
    }

    /**
     * Updates the row keyed by chapter and verse number; a key that matches no row changes
     * nothing.
     */
    public void updateFavourite(String chapterNumber, int verseNumber, String favourite) {
        ContentValues values = new ContentValues();
        values.put("favourite", favourite);
        getWritableDatabase().update("verses", values, "chapter_number = ? AND verse_number = ?",
                new String[]{chapterNumber, String.valueOf(verseNumber)});
    }

    /**
     * The condition is appended after FROM verses, and args fill its ? placeholders in order; the
     * column order in this SELECT fixes the cursor indexes read below.
     */
    private ArrayList<VerseDetail> query(String condition, String... args) {
        ArrayList<VerseDetail> verses = new ArrayList<>();
        try (Cursor cursor = getReadableDatabase().rawQuery("SELECT chapter_number, verse_number, text, transliteration,"
                + " word_meanings, meaning, favourite FROM verses " + condition, args)) {
            while (cursor.moveToNext()) {
                VerseDetail verse = new VerseDetail();
                verse.chapterNumber = cursor.getInt(0);
                verse.verseNumber = cursor.getInt(1);
                verse.text = cursor.getString(2);
                verse.transliteration = cursor.getString(3);
                verse.wordMeanings = cursor.getString(4);
                verse.meaning = cursor.getString(5);
                verse.favourite = cursor.getString(6);
                verses.add(verse);
            }
        }
        return verses;
    }
}
