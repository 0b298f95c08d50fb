package com.ixrivik.riserkit.usertracking.userevents;

import java.util.Map;

import org.json.JSONObject;

/**
 * Static helpers that implementers call for the shared attribute logic; both simply delegate to
 * UserEvent's defaults.
 */
public interface FollowUserEvent extends UserEvent {

    public static final class DefaultImpls {
        public static Map<String, Object> getAttributes(FollowUserEvent followUserEvent) {
            return UserEvent.DefaultImpls.getAttributes(followUserEvent);
        }

        public static JSONObject getJsonAttributes(FollowUserEvent followUserEvent) {
            return UserEvent.DefaultImpls.getJsonAttributes(followUserEvent);
        }
    }
}
