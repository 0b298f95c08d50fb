package com.ixrivik.riserkit.usertracking.userevents;

import zw.EnumEntries;
import zw.EnumEntriesKt;

/**
 * Widget size variants; renaming a constant changes the string that name() produces.
 */
public enum WidgetUserEvent$Companion$WIDGET_TYPE {
    square,
    wide;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<WidgetUserEvent$Companion$WIDGET_TYPE> getEntries() {
        return $ENTRIES;
    }
}
