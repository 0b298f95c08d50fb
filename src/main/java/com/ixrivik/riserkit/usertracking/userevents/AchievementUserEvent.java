package com.ixrivik.riserkit.usertracking.userevents;

import java.util.Map;

import org.json.JSONObject;

/**
 * Static helpers that implementers call for the shared attribute logic; both simply delegate to
 * UserEvent's defaults.
 */
public interface AchievementUserEvent extends UserEvent {

    public static final class DefaultImpls {
        public static Map<String, Object> getAttributes(AchievementUserEvent achievementUserEvent) {
            return UserEvent.DefaultImpls.getAttributes(achievementUserEvent);
        }

        public static JSONObject getJsonAttributes(AchievementUserEvent achievementUserEvent) {
            return UserEvent.DefaultImpls.getJsonAttributes(achievementUserEvent);
        }
    }
}
