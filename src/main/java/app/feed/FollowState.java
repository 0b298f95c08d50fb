package app.feed;

import zw.EnumEntries;
import zw.EnumEntriesKt;

/**
 * Follow states.
 */
public enum FollowState {
    /**
     * Declaration order fixes both the ordinals and the entry order.
     */
    Follow,
    Loading,
    Following,
    Requested;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.a(values());

    public static EnumEntries<FollowState> getEntries() {
        return $ENTRIES;
    }
}
