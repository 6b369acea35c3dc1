/*
 * Stand-in for Realm, whose served library cannot load its Android native code on the JVM that
 * runs this app here. It keeps the default configuration; the app stores nothing in Realm.
 */
package io.realm;

import android.content.Context;

public class Realm {
    private static RealmConfiguration defaultConfiguration;

    public static void init(Context context) {
    }

    public static void setDefaultConfiguration(RealmConfiguration configuration) {
        defaultConfiguration = configuration;
    }
}
