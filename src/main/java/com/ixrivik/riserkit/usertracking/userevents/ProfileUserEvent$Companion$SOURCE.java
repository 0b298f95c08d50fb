package com.ixrivik.riserkit.usertracking.userevents;

import Ae.a_2;
import Ae.b_2;

/**
 * Screens a profile event can come from. Each constant's name() is its lowercase string.
 */
public enum ProfileUserEvent$Companion$SOURCE {
    onboarding,
    profile,
    feed;

    private static final a_2<ProfileUserEvent$Companion$SOURCE> entries = b_2.a(values());

    public static a_2<ProfileUserEvent$Companion$SOURCE> getEntries() {
        return entries;
    }
}
