// Stand-in for Realm Java (io.realm:realm-android-library 10.15.1), which cannot run on a JVM: the exception
// thrown when a Realm file cannot be opened.
package io.realm.exceptions;

public class RealmFileException extends RuntimeException {
    public RealmFileException(String message) {
        super(message);
    }
}
