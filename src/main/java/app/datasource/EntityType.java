/*
 * Lists the nine entity kinds used by EntityRef, each with a string id equal to its constant name;
 * the id is stored separately, so renaming a constant would not change what getId returns.
 */
package app.datasource;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum EntityType {
    BIKE("BIKE"),
    HELMET("HELMET"),
    INTERCOM("INTERCOM"),
    TRIP("TRIP"),
    SECTION("SECTION"),
    POSTING("POSTING"),
    POSTING_COMMENT("POSTING_COMMENT"),
    PHOTO("PHOTO"),
    GROUP_POSTING("GROUP_POSTING");

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
    private final String id;

    EntityType(String id) {
        this.id = id;
    }

    public static EnumEntries<EntityType> getEntries() {
        return $ENTRIES;
    }

    public final String getId() {
        return id;
    }
}
