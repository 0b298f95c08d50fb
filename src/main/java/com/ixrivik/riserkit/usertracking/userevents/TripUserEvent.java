/*
 * Declares the trip event type as a UserEvent subtype whose helpers forward to UserEvent's
 * defaults. It also holds two fixed enums: SOURCE with thirteen values ending in unknown, and
 * ShareContentType with five.
 */
package com.ixrivik.riserkit.usertracking.userevents;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;
import java.util.Map;

import org.json.JSONObject;

public interface TripUserEvent extends UserEvent {

    // Default method bodies, delegating to UserEvent's defaults.
    final class DefaultImpls {
        /**
         * Adds no trip-specific attributes; the base default builds the whole map.
         */
        public static Map<String, Object> getAttributes(TripUserEvent event) {
            return UserEvent.DefaultImpls.getAttributes(event);
        }

        public static JSONObject getJsonAttributes(TripUserEvent event) {
            return UserEvent.DefaultImpls.getJsonAttributes(event);
        }
    }

    final class Companion {
        public enum SOURCE {
            notification,
            deep_link,
            trip_detail,
            tracking_finish,
            group,
            feed,
            jalvenor,
            profile,
            photo_overview,
            photo_detail,
            statistics,
            duplicate_info,
            unknown;

            /**
             * Created once from values(): notification is index 0 and unknown is index 12.
             * Inserting a value shifts the position of every later one in this list.
             */
            private static final EnumEntries<SOURCE> entries = EnumEntriesKt.enumEntries(values());

            public static EnumEntries<SOURCE> getEntries() {
                return entries;
            }
        }

        public enum ShareContentType {
            map,
            photo_portrait,
            photo_landscape,
            route_portrait,
            ai_photo;

            /**
             * Holds map, photo_portrait, photo_landscape, route_portrait, ai_photo in that order;
             * name() returns each exactly as written.
             */
            private static final EnumEntries<ShareContentType> entries = EnumEntriesKt.enumEntries(values());

            public static EnumEntries<ShareContentType> getEntries() {
                return entries;
            }
        }
    }
}
