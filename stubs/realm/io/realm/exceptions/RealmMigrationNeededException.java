/*
 * Stand-in for Realm's RealmMigrationNeededException: the stored schema version differs.
 */
package io.realm.exceptions;

public class RealmMigrationNeededException extends RuntimeException {
    public RealmMigrationNeededException(String path, String message) {
        super(path + ": " + message);
    }
}
