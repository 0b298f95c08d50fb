/*
 * Four category constants, with getEntries returning a Kotlin EnumEntries list built once from
 * values(). This avoids the fresh array copy that values() returns on every call.
 */
package com.ixrivik.riserkit.model.mapping;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum GroupPoiCategory {
    FoodDrink,
    Fuel,
    Viewpoint,
    MeetingPoint;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<GroupPoiCategory> getEntries() {
        return $ENTRIES;
    }
}
