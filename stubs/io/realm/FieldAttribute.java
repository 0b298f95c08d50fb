// Stand-in for Realm Java (io.realm:realm-android-library 10.15.1), which cannot run on a JVM: attributes of a
// field added in a migration.
package io.realm;

public enum FieldAttribute {
    INDEXED,
    PRIMARY_KEY,
    REQUIRED
}
