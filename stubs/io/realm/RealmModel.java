// Stand-in for Realm Java (io.realm:realm-android-library 10.15.1), which cannot run on a JVM: the
// interface of model classes that do not extend RealmObject.
package io.realm;

public interface RealmModel {
}
