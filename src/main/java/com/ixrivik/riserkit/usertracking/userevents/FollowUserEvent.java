/*
 * Marker interface for follow events. DefaultImpls forwards both attribute helpers to
 * UserEvent.DefaultImpls, and SOURCE lists the places a follow can be reported from.
 */
package com.ixrivik.riserkit.usertracking.userevents;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;
import java.util.Map;

import org.json.JSONObject;

public interface FollowUserEvent extends UserEvent {

    public static final class DefaultImpls {
        public static Map<String, Object> getAttributes(FollowUserEvent followUserEvent) {
            return UserEvent.DefaultImpls.getAttributes(followUserEvent);
        }

        public static JSONObject getJsonAttributes(FollowUserEvent followUserEvent) {
            return UserEvent.DefaultImpls.getJsonAttributes(followUserEvent);
        }
    }

    final class Companion {
        /**
         * Names match exactly and case matters: valueOf("search") returns search, but
         * valueOf("Search") throws.
         */
        public enum SOURCE {
            feed_suggestion,
            more,
            search,
            profile,
            user_friends,
            group,
            onboarding,
            suggestion,
            badge;

            private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

            public static EnumEntries<SOURCE> getEntries() {
                return $ENTRIES;
            }
        }
    }
}
