package com.ixrivik.riserkit.usertracking.userevents;

import Ae.a_2;
import Ae.b_2;

/**
 * Getaway flow steps. Constant names are lowercase, so name() likely yields the tracked value
 * directly.
 */
public enum GetawayUserEvent$Companion$STEP {
    style,
    duration,
    start,
    overview,
    unknown;

    /**
     * Built once from values(), so getEntries returns the same shared instance on every call.
     */
    private static final a_2<GetawayUserEvent$Companion$STEP> entries = b_2.a(values());

    public static a_2<GetawayUserEvent$Companion$STEP> getEntries() {
        return entries;
    }
}
