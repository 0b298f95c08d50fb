/*
 * Declares the rating event type, with helpers forwarding to UserEvent's defaults and a two-value
 * STEP enum.
 */
package com.ixrivik.riserkit.usertracking.userevents;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;
import java.util.Map;

import org.json.JSONObject;

public interface RatingUserEvent extends UserEvent {

    // Default method bodies, delegating to UserEvent's defaults.
    final class DefaultImpls {
        /**
         * Adds no rating-specific attributes; the base default builds the whole map.
         */
        public static Map<String, Object> getAttributes(RatingUserEvent event) {
            return UserEvent.DefaultImpls.getAttributes(event);
        }

        public static JSONObject getJsonAttributes(RatingUserEvent event) {
            return UserEvent.DefaultImpls.getJsonAttributes(event);
        }
    }

    final class Companion {
        public enum STEP {
            inital,
            after_rating;

            /**
             * Built once from values(), so it holds inital then after_rating; name() returns these
             * spellings exactly as written.
             */
            private static final EnumEntries<STEP> entries = EnumEntriesKt.enumEntries(values());

            public static EnumEntries<STEP> getEntries() {
                return entries;
            }
        }
    }
}
