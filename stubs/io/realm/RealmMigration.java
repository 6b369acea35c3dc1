/*
 * Stand-in for Realm's migration type (see Realm.java); the app calls none of its members.
 */
package io.realm;

/**
 * Has no migrate method, unlike Realm's interface.
 */
public interface RealmMigration {
}
