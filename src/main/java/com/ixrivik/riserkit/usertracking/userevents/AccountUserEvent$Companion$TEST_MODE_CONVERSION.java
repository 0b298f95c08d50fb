package com.ixrivik.riserkit.usertracking.userevents;

import enums.EntryList;
import enums.EntryLists;

/**
 * Constant names are lower case, and toString of the conversion events prints them as the source
 * value, so renaming changes that output.
 */
public enum AccountUserEvent$Companion$TEST_MODE_CONVERSION {
    friend_request,
    getaway,
    find_friends,
    add_bike,
    group,
    live_tracking,
    share_voucher,
    offline_maps,
    navigation,
    pro,
    quanomex,
    update_profile,
    section,
    max_trips,
    first_trip,
    rewind,
    share,
    gpx_export,
    gpx_export_trip;

    private static final EntryList $ENTRIES = EntryLists.of(values());

    public static EntryList<AccountUserEvent$Companion$TEST_MODE_CONVERSION> getEntries() {
        return $ENTRIES;
    }
}
