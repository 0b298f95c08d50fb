package com.ixrivik.riserkit.usertracking.userevents;

import Ae.a_2;
import Ae.b_2;

/**
 * Linked platform values. The PLATTFORM spelling is part of the type name, so renaming it breaks
 * every reference.
 */
public enum ProfileUserEvent$Companion$PLATTFORM {
    facebook,
    instagram,
    youtube,
    web;

    private static final a_2<ProfileUserEvent$Companion$PLATTFORM> entries = b_2.a(values());

    public static a_2<ProfileUserEvent$Companion$PLATTFORM> getEntries() {
        return entries;
    }
}
