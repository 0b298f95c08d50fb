// Stand-in for Realm Java (io.realm:realm-android-library 10.15.1), which cannot run on a JVM: string case matching.
package io.realm;

public enum Case {
    SENSITIVE(true),
    INSENSITIVE(false);

    private final boolean value;

    Case(boolean value) {
        this.value = value;
    }

    public boolean getValue() {
        return value;
    }
}
