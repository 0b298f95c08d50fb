/*
 * Marker interface for achievement events. DefaultImpls forwards both attribute helpers to
 * UserEvent.DefaultImpls, and the SOURCE enum lists the allowed source values.
 */
package com.ixrivik.riserkit.usertracking.userevents;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;
import java.util.Map;

import org.json.JSONObject;

public interface AchievementUserEvent extends UserEvent {

    public static final class DefaultImpls {
        public static Map<String, Object> getAttributes(AchievementUserEvent achievementUserEvent) {
            return UserEvent.DefaultImpls.getAttributes(achievementUserEvent);
        }

        public static JSONObject getJsonAttributes(AchievementUserEvent achievementUserEvent) {
            return UserEvent.DefaultImpls.getJsonAttributes(achievementUserEvent);
        }
    }

    final class Companion {
        /**
         * Separate from the SOURCE enums in FollowUserEvent and GarageUserEvent despite the shared
         * simple name, so each import must pick the right one.
         */
        public enum SOURCE {
            more,
            feed_new_achievement,
            feed_progress,
            notification;

            private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

            public static EnumEntries<SOURCE> getEntries() {
                return $ENTRIES;
            }
        }
    }
}
