/*
 * Manages the one-time copy of the bundled dictionary asset into the app's database folder, and
 * records in private preferences which version was copied. A caller creates the folder with open,
 * copies with copyDatabase, then calls finishImport. Only that last step marks the import as done,
 * so a copy that throws leaves isImported false and the next start tries again.
 */
package data;

import android.content.Context;
import android.content.SharedPreferences;

import com.eltefen.App;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The bundled dictionary file: its import from assets into the app's database folder, and the
 * version that was imported.
 */
public class DictionaryDatabase {
    static final String FILE_NAME = "dictionary.db";
    private static final long SCHEMA_VERSION = 1;
    /**
     * Version of the file in assets; raising it makes the next start import it again.
     */
    private static final int VERSION = 1;
    private static final String IMPORTED_VERSION = "imported_version";

    private SharedPreferences preferences() {
        return App.appContext.getSharedPreferences("database", Context.MODE_PRIVATE);
    }

    public long getSchemaVersion() {
        return SCHEMA_VERSION;
    }

    public int getVersion() {
        return VERSION;
    }

    public boolean isImported() {
        // 0 is the default when nothing was imported, so a fresh install reads as not imported;
        // VERSION starts at 1.
        return preferences().getInt(IMPORTED_VERSION, 0) == VERSION;
    }

    public boolean isReady() {
        return isImported();
    }

    public boolean isOpen() {
        return Dictionary.getInstance().isOpen();
    }

    /**
     * Makes sure the database folder exists before the copy.
     */
    public void open(Context context) {
        // getParentFile is the databases folder, and mkdirs does nothing when it already exists.
        context.getDatabasePath(FILE_NAME).getParentFile().mkdirs();
    }

    public void copyDatabase(Context context, int version) throws IOException {
        // Version 1 reads the asset "dictionary-1.db". The output replaces any file already at the
        // destination.
        try (InputStream in = context.getAssets().open("dictionary-" + version + ".db");
             OutputStream out = new FileOutputStream(context.getDatabasePath(FILE_NAME))) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        }
    }

    public void finishImport() {
        // apply changes the in-memory value at once and writes it to disk in the background.
        preferences().edit().putInt(IMPORTED_VERSION, VERSION).apply();
    }
}
