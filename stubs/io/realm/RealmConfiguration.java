/*
 * Stand-in for Realm's configuration (see Realm.java): takes the values the app sets, and uses none.
 */
package io.realm;

public class RealmConfiguration {
    public static class Builder {
        /**
         * A negative version passes here, where Realm throws IllegalArgumentException.
         */
        public Builder schemaVersion(long schemaVersion) {
            return this;
        }

        public Builder name(String name) {
            return this;
        }

        public Builder migration(RealmMigration migration) {
            return this;
        }

        public RealmConfiguration build() {
            return new RealmConfiguration();
        }
    }
}
