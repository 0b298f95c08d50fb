package com.ixrivik.riserkit.usertracking.userevents;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/**
 * Holds the value enums of the widget events.
 */
public interface WidgetUserEvent extends UserEvent {

    final class Companion {
        /**
         * Where a widget click leads; the constant names are the exact strings that name() and toString()
         * produce.
         */
        public enum CLICK_DESTINATION {
            statistics,
            signup,
            tracking;

            /**
             * Built once from values() so that getEntries() returns the same shared list on every call.
             */
            private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

            public static EnumEntries<CLICK_DESTINATION> getEntries() {
                return $ENTRIES;
            }
        }

        /**
         * Widget size variants; renaming a constant changes the string that name() produces.
         */
        public enum WIDGET_TYPE {
            square,
            wide;

            private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

            public static EnumEntries<WIDGET_TYPE> getEntries() {
                return $ENTRIES;
            }
        }
    }
}
