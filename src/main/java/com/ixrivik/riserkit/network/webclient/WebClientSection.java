/*
 * Four constants, each holding a lowercase path suffix returned by getPathSuffix, plus a cached
 * EnumEntries list.
 */
package com.ixrivik.riserkit.network.webclient;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum WebClientSection {
    GARAGE("garage"),
    POSTINGS("postings"),
    TRIPS("trips"),
    JOURNAL("journal"),
    ;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
    /**
     * Set once in the constructor. For example, JOURNAL gives "journal".
     */
    private final String pathSuffix;

    WebClientSection(String pathSuffix) {
        this.pathSuffix = pathSuffix;
    }

    public static EnumEntries<WebClientSection> getEntries() {
        return $ENTRIES;
    }

    public final String getPathSuffix() {
        return this.pathSuffix;
    }
}
