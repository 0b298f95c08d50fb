// Stand-in for Realm Java (io.realm:realm-android-library 10.15.1), which cannot run on a JVM: change listener
// of a Realm, RealmResults, RealmList or object.
package io.realm;

public interface RealmChangeListener<T> {
    void onChange(T t);
}
