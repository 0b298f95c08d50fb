package com.ixrivik.riserkit.usertracking.userevents;

import enums.EntryList;
import enums.EntryLists;

/**
 * Constant names are lower case; renaming one changes the value it produces as text.
 */
public enum AccountUserEvent$Companion$LOGIN_TYPE {
    email,
    facebook,
    google,
    apple;

    private static final EntryList $ENTRIES = EntryLists.of(values());

    public static EntryList<AccountUserEvent$Companion$LOGIN_TYPE> getEntries() {
        return $ENTRIES;
    }
}
