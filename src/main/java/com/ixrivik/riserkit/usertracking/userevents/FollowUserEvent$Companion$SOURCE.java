package com.ixrivik.riserkit.usertracking.userevents;

import enums.EntryList;
import enums.EntryLists;

/**
 * Constant names are lower case; renaming one changes the value it produces as text.
 */
public enum FollowUserEvent$Companion$SOURCE {
    feed_suggestion,
    more,
    search,
    profile,
    user_friends,
    group,
    onboarding,
    suggestion,
    badge;

    private static final EntryList $ENTRIES = EntryLists.of(values());

    public static EntryList<FollowUserEvent$Companion$SOURCE> getEntries() {
        return $ENTRIES;
    }
}
