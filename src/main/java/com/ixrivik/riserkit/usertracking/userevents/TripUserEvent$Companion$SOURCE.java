package com.ixrivik.riserkit.usertracking.userevents;

import Ae.a_2;
import Ae.b_2;

/**
 * Where a trip event came from. Note deep_link here and deeplink in the purchase source enum are
 * different strings.
 */
public enum TripUserEvent$Companion$SOURCE {
    notification,
    deep_link,
    trip_detail,
    tracking_finish,
    group,
    feed,
    jalvenor,
    profile,
    photo_overview,
    photo_detail,
    statistics,
    /**
     * Fallback constant for origins not listed above.
     */
    unknown;

    private static final a_2<TripUserEvent$Companion$SOURCE> entries = b_2.a(values());

    public static a_2<TripUserEvent$Companion$SOURCE> getEntries() {
        return entries;
    }
}
