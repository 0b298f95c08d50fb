/*
 * Marker interface for garage events. Both attribute helpers forward to UserEvent.DefaultImpls,
 * and SOURCE lists the source values a garage event may carry.
 */
package com.ixrivik.riserkit.usertracking.userevents;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;
import java.util.Map;

import org.json.JSONObject;

public interface GarageUserEvent extends UserEvent {

    public static final class DefaultImpls {
        public static Map<String, Object> getAttributes(GarageUserEvent garageUserEvent) {
            return UserEvent.DefaultImpls.getAttributes(garageUserEvent);
        }

        public static JSONObject getJsonAttributes(GarageUserEvent garageUserEvent) {
            return UserEvent.DefaultImpls.getJsonAttributes(garageUserEvent);
        }
    }

    final class Companion {
        /**
         * valueOf needs the exact spelling of each name, as in trip_finish_chooce_bike. Renaming a
         * constant changes the text read back from name() and written by Gson's default enum
         * handling.
         */
        public enum SOURCE {
            onboarding,
            gargage,
            quanomex,
            trip_finish_chooce_bike,
            suggestion,
            feed,
            feed_add_sheet,
            profile,
            bike;

            private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

            public static EnumEntries<SOURCE> getEntries() {
                return $ENTRIES;
            }
        }
    }
}
