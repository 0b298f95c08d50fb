/*
 * Declares the statistics event type, with helpers forwarding to UserEvent's defaults and a
 * SHARE_TYPE enum of three periods.
 */
package com.ixrivik.riserkit.usertracking.userevents;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;
import java.util.Map;

import org.json.JSONObject;

public interface StatisticsUserEvent extends UserEvent {

    // Default method bodies, delegating to UserEvent's defaults.
    final class DefaultImpls {
        /**
         * Pure pass-through to the base default, so statistics events carry no extra attributes
         * here.
         */
        public static Map<String, Object> getAttributes(StatisticsUserEvent event) {
            return UserEvent.DefaultImpls.getAttributes(event);
        }

        public static JSONObject getJsonAttributes(StatisticsUserEvent event) {
            return UserEvent.DefaultImpls.getJsonAttributes(event);
        }
    }

    final class Companion {
        public enum SHARE_TYPE {
            year,
            month,
            week;

            /**
             * Built once from values(), so it holds year, month, week in that order; getEntries
             * returns this same list on every call.
             */
            private static final EnumEntries<SHARE_TYPE> entries = EnumEntriesKt.enumEntries(values());

            public static EnumEntries<SHARE_TYPE> getEntries() {
                return entries;
            }
        }
    }
}
