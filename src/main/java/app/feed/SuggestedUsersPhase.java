package app.feed;

import zw.EnumEntries;
import zw.EnumEntriesKt;

/**
 * This has the same constants as ListState but is a separate type.
 */
public enum SuggestedUsersPhase {
    Placeholder,
    Content,
    Empty;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.a(values());

    public static EnumEntries<SuggestedUsersPhase> getEntries() {
        return $ENTRIES;
    }
}
