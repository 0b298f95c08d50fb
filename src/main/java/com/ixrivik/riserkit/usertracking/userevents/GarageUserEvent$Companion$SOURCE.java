package com.ixrivik.riserkit.usertracking.userevents;

import enums.EntryList;
import enums.EntryLists;

/**
 * Constant names are lower case, and the spelling of each name is its text value, so renaming one
 * changes that value.
 */
public enum GarageUserEvent$Companion$SOURCE {
    onboarding,
    gargage,
    quanomex,
    trip_finish_chooce_bike,
    suggestion,
    feed,
    feed_add_sheet,
    profile,
    bike;

    private static final EntryList $ENTRIES = EntryLists.of(values());

    public static EntryList<GarageUserEvent$Companion$SOURCE> getEntries() {
        return $ENTRIES;
    }
}
