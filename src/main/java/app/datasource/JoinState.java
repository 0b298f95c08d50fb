/*
 * Three states for a join action, idle, loading and joined, listed in that order by getEntries.
 */
package app.datasource;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/**
 * Represents a join state.
 */
public enum JoinState {
    Idle,
    Loading,
    Joined;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<JoinState> getEntries() {
        return $ENTRIES;
    }
}
