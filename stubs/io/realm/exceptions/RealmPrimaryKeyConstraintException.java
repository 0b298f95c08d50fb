// Stand-in for Realm Java (io.realm:realm-android-library 10.15.1), which cannot run on a JVM: the exception
// thrown when a primary key value is stored twice.
package io.realm.exceptions;

public class RealmPrimaryKeyConstraintException extends RuntimeException {
    public RealmPrimaryKeyConstraintException(String message) {
        super(message);
    }
}
