// Stand-in for Realm Java (io.realm:realm-android-library 10.15.1), which cannot run on a JVM: its general
// exception.
package io.realm.exceptions;

public class RealmException extends RuntimeException {
    public RealmException(String message) {
        super(message);
    }

    public RealmException(String message, Throwable cause) {
        super(message, cause);
    }
}
