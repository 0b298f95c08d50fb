package com.ixrivik.riserkit.usertracking.userevents;

import Ae.a_2;
import Ae.b_2;

/**
 * Rating prompt steps. The spelling "inital" is the value name() returns, so correcting it changes
 * that string.
 */
public enum RatingUserEvent$Companion$STEP {
    inital,
    after_rating;

    private static final a_2<RatingUserEvent$Companion$STEP> entries = b_2.a(values());

    public static a_2<RatingUserEvent$Companion$STEP> getEntries() {
        return entries;
    }
}
