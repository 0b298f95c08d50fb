package com.ixrivik.riserkit.usertracking.userevents;

import enums.EntryList;
import enums.EntryLists;

/**
 * Constant names are lower case; renaming one changes the value it produces as text.
 */
public enum AchievementUserEvent$Companion$SOURCE {
    more,
    feed_new_achievement,
    feed_progress,
    notification;

    private static final EntryList $ENTRIES = EntryLists.of(values());

    public static EntryList<AchievementUserEvent$Companion$SOURCE> getEntries() {
        return $ENTRIES;
    }
}
