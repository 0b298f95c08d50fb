// Stand-in for Realm Java (io.realm:realm-android-library 10.15.1), which cannot run on a JVM: the
// untyped Realm handed to a RealmMigration. The in-memory store starts at the configured schema
// version, so a migration only runs when the stand-in is asked to migrate a described schema.
package io.realm;

public class DynamicRealm {
    private final RealmSchema schema;

    public DynamicRealm(RealmSchema schema) {
        this.schema = schema;
    }

    public RealmSchema getSchema() {
        return schema;
    }
}
