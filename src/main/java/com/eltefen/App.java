/*
 * Sets up process-wide state when the application starts. onCreate stores the instance, the
 * application context and a main-thread Handler in static fields, builds the analytics tracker,
 * configures the default Realm database and turns on crash collection. Other classes reach this
 * state through getInstance and the static fields, which stay null until onCreate has run.
 */
package com.eltefen;

import almaz.rusuzb.dictionary.free.R;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import base.BaseApplication;

import io.realm.Realm;
import io.realm.RealmConfiguration;

import data.DatabaseFactory;
import data.DictionaryDatabase;

import util.UiUtils;

public class App extends BaseApplication {

    public static App instance;
    public static Handler mainHandler;
    public static Context appContext;
    public static Tracker tracker;
    public static GoogleAnalytics analytics;
    private final DictionaryDatabase database;

    {
        // The instance initializer runs before the constructor body, so database is already set
        // when initRealm reads its schema version.
        database = DatabaseFactory.getDatabase();
    }

    public App() {
    }

    public static App getInstance() {
        return instance;
    }

    /**
     * Needs appContext, so it must run after onCreate assigns it. The schema version comes from
     * the database, so a "data" file written with an older version goes through the migration on
     * open.
     */
    private void initRealm() {
        Realm.init(appContext);
        RealmConfiguration.Builder configBuilder = new RealmConfiguration.Builder()
                .schemaVersion(database.getSchemaVersion()).name("data")
                .migration(UiUtils.getRealmMigration());
        Realm.setDefaultConfiguration(configBuilder.build());
    }

    /**
     * Also replaces the static analytics field. Hits are dispatched every 30 seconds, and sessions
     * time out after 30 seconds.
     */
    private Tracker createTracker(Context context) {
        analytics = GoogleAnalytics.getInstance(context);
        analytics.setLocalDispatchPeriod(30);
        analytics.setDryRun(false);
        Tracker tracker = analytics.newTracker("UA-XXXXXXXX-X");
        tracker.setAppName(getString(R.string.full_app_name));
        tracker.enableExceptionReporting(false);
        tracker.enableAdvertisingIdCollection(true);
        tracker.enableAutoActivityTracking(true);
        tracker.setSessionTimeout(30);
        return tracker;
    }

    /**
     * onCreate already builds a tracker, so this normally returns that same one and only creates
     * one when the field is still null.
     */
    public Tracker getTracker() {
        if (tracker == null) {
            tracker = createTracker(this);
        }
        return tracker;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        appContext = getApplicationContext();
        mainHandler = new Handler(Looper.getMainLooper());
        tracker = createTracker(this);
        initRealm();

        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true);
    }

    public enum TextFormat {
        text,
        html
    }

}
