package com.ixrivik.riserkit.usertracking.userevents;

import zw.EnumEntries;
import zw.EnumEntriesKt;

/**
 * Where a widget click leads; the constant names are the exact strings that name() and toString()
 * produce.
 */
public enum WidgetUserEvent$Companion$CLICK_DESTINATION {
    statistics,
    signup,
    tracking;

    /**
     * Built once from values() so that getEntries() returns the same shared list on every call.
     */
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<WidgetUserEvent$Companion$CLICK_DESTINATION> getEntries() {
        return $ENTRIES;
    }
}
