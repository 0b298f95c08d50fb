package com.ixrivik.riserkit.usertracking.userevents;

import enums.EntryList;
import enums.EntryLists;

/**
 * Constant names are lower case; renaming one changes its text form. The list includes an unknown
 * constant.
 */
public enum DeeplinkUserEvent$Companion$TYPE {
    getaway,
    group,
    ambassador,
    trip,
    upgrade,
    gopro,
    voucher,
    navigation,
    start,
    challenge,
    routeplanner,
    user,
    unknown,
    feed,
    webview,
    offer,
    statistics,
    garage,
    bonusclub;

    private static final EntryList $ENTRIES = EntryLists.of(values());

    public static EntryList<DeeplinkUserEvent$Companion$TYPE> getEntries() {
        return $ENTRIES;
    }
}
