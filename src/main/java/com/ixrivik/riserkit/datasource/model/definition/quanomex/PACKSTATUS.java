/*
 * Four-value enum that caches a Kotlin EnumEntries list of its constants in declaration order.
 */
package com.ixrivik.riserkit.datasource.model.definition.quanomex;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum PACKSTATUS {
    ADMIN,
    MEMBER,
    NONE,
    UNKNOWN;

    private static final EnumEntries<PACKSTATUS> entries = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<PACKSTATUS> getEntries() {
        return entries;
    }
}
