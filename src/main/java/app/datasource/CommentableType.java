/*
 * Enumerates the kinds of item that can carry comments, each paired with a lowercase plural
 * string, read by getValue, that differs from its constant name.
 */
package app.datasource;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

// ==========================================
// CommentableType Enum
// ==========================================
public enum CommentableType {
    TRIP("trips"),
    SECTION("sections");

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
    private final String value;

    CommentableType(String value) {
        this.value = value;
    }

    public static EnumEntries<CommentableType> getEntries() {
        return $ENTRIES;
    }

    public final String getValue() {
        return value;
    }
}
