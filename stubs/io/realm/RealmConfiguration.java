/*
 * Stand-in for Realm's configuration (see Realm.java): holds the values the app sets.
 */
package io.realm;

public class RealmConfiguration {
    private final long schemaVersion;
    private final String name;
    private final RealmMigration migration;

    private RealmConfiguration(Builder builder) {
        schemaVersion = builder.schemaVersion;
        name = builder.name;
        migration = builder.migration;
    }

    public static class Builder {
        private long schemaVersion;
        private String name = "default.realm";
        private RealmMigration migration;

        public Builder schemaVersion(long schemaVersion) {
            this.schemaVersion = schemaVersion;
            return this;
        }

        public Builder name(String name) {
            this.name = name;
            return this;
        }

        public Builder migration(RealmMigration migration) {
            this.migration = migration;
            return this;
        }

        public RealmConfiguration build() {
            return new RealmConfiguration(this);
        }
    }
}
