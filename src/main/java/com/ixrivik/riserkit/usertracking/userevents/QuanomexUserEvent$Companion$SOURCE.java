package com.ixrivik.riserkit.usertracking.userevents;

import Ae.a_2;
import Ae.b_2;

/**
 * Quanomex entry points. The lowercase names are the strings that name() returns.
 */
public enum QuanomexUserEvent$Companion$SOURCE {
    nearby,
    menu;

    private static final a_2<QuanomexUserEvent$Companion$SOURCE> entries = b_2.a(values());

    public static a_2<QuanomexUserEvent$Companion$SOURCE> getEntries() {
        return entries;
    }
}
