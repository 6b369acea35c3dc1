/*
 * Stores bookmarked Word entries in a separate bookmarks.db through SQLiteOpenHelper. onCreate
 * builds the table the first time the file opens. Every public method opens a connection and
 * closes it again before it returns. Duplicates are found by scanning the rows with a
 * case-insensitive comparison in Java; add and remove share that scan through findId.
 */
package data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

import model.Word;

/**
 * Bookmarked words, kept in their own SQLite database in the order they were added.
 */
public class BookmarkStore extends SQLiteOpenHelper {

    private BookmarkStore(Context context) {
        super(context, "bookmarks.db", null, 1);
    }

    public static BookmarkStore getStore(Context context) {
        // Each call builds a new helper on the application context, so no Activity is held; all
        // helpers open the same file.
        return new BookmarkStore(context.getApplicationContext());
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // AUTOINCREMENT ids only grow, so ordering by _id returns bookmarks in the order they were
        // added, even after deletions.
        db.execSQL("CREATE TABLE bookmarks (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + " word TEXT NOT NULL, definition TEXT NOT NULL)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public ArrayList<Word> getBookmarks() {
        ArrayList<Word> words = new ArrayList<>();
        try (SQLiteDatabase db = getReadableDatabase();
             Cursor cursor = db.rawQuery("SELECT word, definition FROM bookmarks ORDER BY _id", null)) {
            while (cursor.moveToNext()) {
                words.add(new Word(cursor.getString(0), cursor.getString(1)));
            }
        }
        return words;
    }

    /**
     * Row id of the first stored bookmark with the same word and definition, case ignored, or -1.
     */
    private long findId(SQLiteDatabase db, Word word) {
        try (Cursor cursor = db.rawQuery("SELECT _id, word, definition FROM bookmarks ORDER BY _id", null)) {
            while (cursor.moveToNext()) {
                // The comparison is done in Java rather than in SQL, so Cyrillic case is folded
                // too. For example, "ДОМ"/"УЙ" matches a stored "дом"/"уй".
                if (cursor.getString(1).equalsIgnoreCase(word.getWord())
                        && cursor.getString(2).equalsIgnoreCase(word.getDefinition())) {
                    return cursor.getLong(0);
                }
            }
        }
        return -1;
    }

    /**
     * Returns false, storing nothing, when the word is already bookmarked.
     */
    public boolean add(Word word) {
        try (SQLiteDatabase db = getWritableDatabase()) {
            // The duplicate check and the insert use the same open connection.
            if (findId(db, word) != -1) {
                return false;
            }
            ContentValues values = new ContentValues();
            values.put("word", word.getWord());
            values.put("definition", word.getDefinition());
            db.insert("bookmarks", null, values);
            return true;
        }
    }

    public void remove(Word word) {
        try (SQLiteDatabase db = getWritableDatabase()) {
            // When the word is not stored, findId gives -1, which no AUTOINCREMENT row id equals,
            // so nothing is deleted.
            db.delete("bookmarks", "_id = ?", new String[]{String.valueOf(findId(db, word))});
        }
    }
}
