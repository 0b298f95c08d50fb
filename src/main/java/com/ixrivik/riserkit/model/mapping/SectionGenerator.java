/*
 * Four origin constants, each paired with a lowercase string from getValue, plus a cached
 * EnumEntries list.
 */
package com.ixrivik.riserkit.model.mapping;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum SectionGenerator {
    GEN_AUTOMATIC("automatic"),
    GEN_USER("user"),
    GEN_RISER("riser"),
    GEN_ADVERTISER("advertiser"),
    ;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
    /**
     * The string form of the constant, set once in the constructor. For example, GEN_ADVERTISER
     * gives "advertiser".
     */
    private final String value;

    private SectionGenerator(String value) {
        this.value = value;
    }

    public static EnumEntries<SectionGenerator> getEntries() {
        return $ENTRIES;
    }

    public final String getValue() {
        return this.value;
    }
}
