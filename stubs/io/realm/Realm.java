/*
 * Stand-in for Realm, whose served library cannot load its Android native code on the JVM that
 * runs this app here. The app stores nothing in Realm, so these calls do nothing.
 */
package io.realm;

import android.content.Context;

public class Realm {
    public static void init(Context context) {
    }

    public static void setDefaultConfiguration(RealmConfiguration configuration) {
    }
}
