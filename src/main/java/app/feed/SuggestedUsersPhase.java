/*
 * Three display phases for suggested users: Placeholder, Content or Empty. getEntries lists them
 * in declaration order.
 */
package app.feed;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum SuggestedUsersPhase {
    Placeholder,
    Content,
    Empty;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<SuggestedUsersPhase> getEntries() {
        return $ENTRIES;
    }
}
