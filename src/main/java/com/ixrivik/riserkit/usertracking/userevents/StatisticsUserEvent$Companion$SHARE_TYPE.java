package com.ixrivik.riserkit.usertracking.userevents;

import Ae.a_2;
import Ae.b_2;

/**
 * Statistics share periods. name() gives year, month or week.
 */
public enum StatisticsUserEvent$Companion$SHARE_TYPE {
    year,
    month,
    week;

    private static final a_2<StatisticsUserEvent$Companion$SHARE_TYPE> entries = b_2.a(values());

    public static a_2<StatisticsUserEvent$Companion$SHARE_TYPE> getEntries() {
        return entries;
    }
}
