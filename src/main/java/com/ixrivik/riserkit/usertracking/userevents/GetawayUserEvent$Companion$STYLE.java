package com.ixrivik.riserkit.usertracking.userevents;

import Ae.a_2;
import Ae.b_2;

/**
 * Getaway riding styles. Renaming a constant changes its name() string.
 */
public enum GetawayUserEvent$Companion$STYLE {
    cruising,
    dynamic,
    sporty;

    /**
     * Cached once at class load from values(), in declaration order.
     */
    private static final a_2<GetawayUserEvent$Companion$STYLE> entries = b_2.a(values());

    public static a_2<GetawayUserEvent$Companion$STYLE> getEntries() {
        return entries;
    }
}
