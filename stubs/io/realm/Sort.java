// Stand-in for Realm Java (io.realm:realm-android-library 10.15.1), which cannot run on a JVM: sort order.
package io.realm;

public enum Sort {
    ASCENDING(true),
    DESCENDING(false);

    private final boolean value;

    Sort(boolean value) {
        this.value = value;
    }

    public boolean getValue() {
        return value;
    }
}
