CREATE TABLE chapters (
    chapter_number INTEGER PRIMARY KEY,
    name TEXT NOT NULL,
    transliteration TEXT NOT NULL,
    summary TEXT NOT NULL,
    image TEXT NOT NULL
);
CREATE TABLE verses (
    chapter_number INTEGER NOT NULL REFERENCES chapters (chapter_number),
    verse_number INTEGER NOT NULL,
    text TEXT NOT NULL,
    transliteration TEXT NOT NULL,
    word_meanings TEXT NOT NULL,
    meaning TEXT NOT NULL,
    favourite TEXT NOT NULL DEFAULT '',
    PRIMARY KEY (chapter_number, verse_number)
);
