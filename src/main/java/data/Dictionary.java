/*
 * Runs prefix searches against the copied dictionary file through one read-only SQLite connection
 * held by the singleton. find, isOpen and close all synchronize on that instance, so close can
 * never drop the connection in the middle of a query.
 */
package data;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.eltefen.App;

import java.util.ArrayList;
import java.util.List;

import model.Word;

/**
 * Searches the imported dictionary file. The connection opens on the first search and again on
 * the first search after close.
 */
public class Dictionary {
    private static final Dictionary instance = new Dictionary();
    private SQLiteDatabase database;

    public static Dictionary getInstance() {
        return instance;
    }

    /**
     * The words of the given direction that start with the query, in alphabetical order.
     */
    public synchronized List<Word> find(String query, Language language) {
        if (database == null) {
            // The file must already exist, since opening read-only does not create it.
            // App.appContext supplies the path without needing an Activity.
            String path = App.appContext.getDatabasePath(DictionaryDatabase.FILE_NAME).getPath();
            database = SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READONLY);
        }
        List<Word> words = new ArrayList<>();
        // The query is bound twice, once for its length and once for the comparison, so "ки" keeps
        // the words whose first two characters are "ки". An empty query has length 0 and matches
        // every word of the direction.
        try (Cursor cursor = database.rawQuery("SELECT word, definition FROM words"
                        + " WHERE direction = ? AND substr(word, 1, length(?)) = ? ORDER BY word",
                new String[]{language.name(), query, query})) {
            while (cursor.moveToNext()) {
                words.add(new Word(cursor.getString(0), cursor.getString(1)));
            }
        }
        return words;
    }

    public synchronized boolean isOpen() {
        return database != null;
    }

    public synchronized void close() {
        if (database != null) {
            database.close();
            database = null;
        }
    }
}
