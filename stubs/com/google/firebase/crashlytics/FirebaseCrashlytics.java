/*
 * Stand-in for Firebase Crashlytics, a crash reporting service: the served library needs a
 * FirebaseApp that only a content provider starts, and Robolectric starts none. Reports nothing.
 */
package com.google.firebase.crashlytics;

public class FirebaseCrashlytics {
    private static final FirebaseCrashlytics instance = new FirebaseCrashlytics();

    public static FirebaseCrashlytics getInstance() {
        return instance;
    }

    /**
     * The flag is neither stored nor applied, unlike Crashlytics, which keeps it.
     */
    public void setCrashlyticsCollectionEnabled(boolean enabled) {
    }
}
