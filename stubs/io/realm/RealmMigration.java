// Stand-in for Realm Java (io.realm:realm-android-library 10.15.1), which cannot run on a JVM: migration
// callback, run when a stored schema is older than the configured one.
package io.realm;

public interface RealmMigration {
    void migrate(DynamicRealm realm, long oldVersion, long newVersion);
}
