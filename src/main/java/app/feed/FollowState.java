/*
 * Four follow states: Follow, Loading, Following and Requested. getEntries returns a cached list
 * in that declaration order.
 */
package app.feed;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/**
 * Follow states.
 */
public enum FollowState {
    Follow,
    Loading,
    Following,
    Requested;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<FollowState> getEntries() {
        return $ENTRIES;
    }
}
