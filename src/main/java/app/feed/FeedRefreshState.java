package app.feed;

import zw.EnumEntries;
import zw.EnumEntriesKt;

/**
 * Tracks refresh progress.
 */
enum FeedRefreshState {
    /**
     * Declaration order fixes both the ordinals and the entry order.
     */
    AwaitingRefreshStart,
    AwaitingRefreshComplete;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.a(values());

    public static EnumEntries<FeedRefreshState> getEntries() {
        return $ENTRIES;
    }
}
