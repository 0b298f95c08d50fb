/*
 * Two-state enum for a refresh cycle: awaiting the refresh's start, then awaiting its completion.
 */
package app.feed;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/**
 * Tracks refresh progress.
 */
enum FeedRefreshState {
    AwaitingRefreshStart,
    AwaitingRefreshComplete;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<FeedRefreshState> getEntries() {
        return $ENTRIES;
    }
}
