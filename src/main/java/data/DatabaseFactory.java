/*
 * Gives every caller the one DictionaryDatabase, created when the class loads.
 */
package data;

public class DatabaseFactory {
    private static final DictionaryDatabase database = new DictionaryDatabase();

    public static DictionaryDatabase getDatabase() {
        return database;
    }
}
