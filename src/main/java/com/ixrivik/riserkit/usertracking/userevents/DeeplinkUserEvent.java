/*
 * Marker interface for deeplink events, plus TYPE, the set of destinations a deeplink event can
 * name. Both attribute helpers forward to UserEvent.DefaultImpls.
 */
package com.ixrivik.riserkit.usertracking.userevents;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;
import java.util.Map;

import org.json.JSONObject;

public interface DeeplinkUserEvent extends UserEvent {

    public static final class DefaultImpls {
        public static Map<String, Object> getAttributes(DeeplinkUserEvent deeplinkUserEvent) {
            return UserEvent.DefaultImpls.getAttributes(deeplinkUserEvent);
        }

        public static JSONObject getJsonAttributes(DeeplinkUserEvent deeplinkUserEvent) {
            return UserEvent.DefaultImpls.getJsonAttributes(deeplinkUserEvent);
        }
    }

    final class Companion {
        /**
         * valueOf on a string outside these 21 names throws IllegalArgumentException. unknown is
         * an ordinary constant and is never substituted automatically.
         */
        public enum TYPE {
            getaway,
            group,
            ambassador,
            trip,
            upgrade,
            gopro,
            voucher,
            navigation,
            start,
            challenge,
            routeplanner,
            user,
            unknown,
            feed,
            webview,
            offer,
            statistics,
            garage,
            bonusclub,
            calvafen,
            referral;

            /**
             * Cached once at class load, so the list from getEntries always holds the 21 constants
             * above in declaration order.
             */
            private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

            public static EnumEntries<TYPE> getEntries() {
                return $ENTRIES;
            }
        }
    }
}
