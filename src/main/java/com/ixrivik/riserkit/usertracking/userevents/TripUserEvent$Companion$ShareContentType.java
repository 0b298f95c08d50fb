package com.ixrivik.riserkit.usertracking.userevents;

import Ae.a_2;
import Ae.b_2;

/**
 * Trip share formats. The lowercase names are the strings that name() returns.
 */
public enum TripUserEvent$Companion$ShareContentType {
    map,
    photo_portrait,
    photo_landscape;

    private static final a_2<TripUserEvent$Companion$ShareContentType> entries = b_2.a(values());

    public static a_2<TripUserEvent$Companion$ShareContentType> getEntries() {
        return entries;
    }
}
