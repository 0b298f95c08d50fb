/*
 * Declares the getaway event type as a UserEvent subtype. Its static helpers forward attribute
 * building to UserEvent's defaults, and two nested enums hold fixed step and style values.
 */
package com.ixrivik.riserkit.usertracking.userevents;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;
import java.util.Map;

import org.json.JSONObject;

public interface GetawayUserEvent extends UserEvent {

    // Default method bodies, delegating to UserEvent's defaults.
    final class DefaultImpls {
        /**
         * Hands the event unchanged to UserEvent.DefaultImpls, so a getaway event gets whatever
         * map the base default builds.
         */
        public static Map<String, Object> getAttributes(GetawayUserEvent event) {
            return UserEvent.DefaultImpls.getAttributes(event);
        }

        public static JSONObject getJsonAttributes(GetawayUserEvent event) {
            return UserEvent.DefaultImpls.getJsonAttributes(event);
        }
    }

    final class Companion {
        public enum STEP {
            style,
            duration,
            start,
            overview,
            unknown;

            /**
             * Built once when STEP is initialised, from values() in declaration order, so
             * getEntries returns the same list on every call, with style first and unknown last.
             */
            private static final EnumEntries<STEP> entries = EnumEntriesKt.enumEntries(values());

            public static EnumEntries<STEP> getEntries() {
                return entries;
            }
        }

        public enum STYLE {
            cruising,
            dynamic,
            sporty;

            private static final EnumEntries<STYLE> entries = EnumEntriesKt.enumEntries(values());

            public static EnumEntries<STYLE> getEntries() {
                return entries;
            }
        }
    }
}
