/*
 * Turns each user action into one event hit, with a fixed category and action, and hands it to the
 * tracker that App holds. The single enum constant gives every caller one shared instance. Each
 * public method is a one-line call to send, under one of the categories "menu", "bookmarks" or
 * "errors".
 */
package analytics;

import com.eltefen.App;
import com.google.android.gms.analytics.HitBuilders;

/**
 * Sends the user's actions as events through the application's tracker.
 */
public enum Analytics {
    INSTANCE;

    /**
     * A fresh event is built on every call, and the tracker is fetched again each time.
     */
    private void send(String category, String action) {
        App.getInstance().getTracker().send(new HitBuilders.EventBuilder()
                .setCategory(category)
                .setAction(action)
                .build());
    }

    public void logMoreAppsClick() {
        send("menu", "more_apps");
    }

    public void logRateAppClick() {
        send("menu", "rate_app");
    }

    public void logSwipeRemoved() {
        send("bookmarks", "swipe_removed");
    }

    public void logUndo() {
        send("bookmarks", "undo");
    }

    public void logBookmarkAdded() {
        send("bookmarks", "added");
    }

    public void logBookmarkRemoved() {
        send("bookmarks", "removed");
    }

    public void reportImportError() {
        send("errors", "import_database");
    }
}
