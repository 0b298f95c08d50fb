package com.ixrivik.riserkit.usertracking.userevents;

import Ae.a_2;
import Ae.b_2;

/**
 * Unit systems. name() gives "metric" or "imperial".
 */
public enum ProfileUserEvent$Companion$UNIT {
    metric,
    imperial;

    private static final a_2<ProfileUserEvent$Companion$UNIT> entries = b_2.a(values());

    public static a_2<ProfileUserEvent$Companion$UNIT> getEntries() {
        return entries;
    }
}
