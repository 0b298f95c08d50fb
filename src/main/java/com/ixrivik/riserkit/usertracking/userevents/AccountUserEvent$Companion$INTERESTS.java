package com.ixrivik.riserkit.usertracking.userevents;

import enums.EntryList;
import enums.EntryLists;

/**
 * Constant names are lower case, likely because they double as sent values; renaming one changes
 * that value.
 */
public enum AccountUserEvent$Companion$INTERESTS {
    connect_friends,
    find_routes,
    share_rides,
    organize_rides;

    private static final EntryList $ENTRIES = EntryLists.of(values());

    public static EntryList<AccountUserEvent$Companion$INTERESTS> getEntries() {
        return $ENTRIES;
    }
}
