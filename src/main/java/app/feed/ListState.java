package app.feed;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/**
 * Phases of a list: placeholder, content or empty.
 */
enum ListState {
    /**
     * Declaration order fixes both the ordinals and the entry order.
     */
    Placeholder, Content, Empty;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<ListState> getEntries() {
        return $ENTRIES;
    }
}
