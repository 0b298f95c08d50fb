package com.ixrivik.riserkit.usertracking.userevents;

import java.util.Map;

import org.json.JSONObject;

/**
 * Static helpers that implementers call for the shared attribute logic; both simply delegate to
 * UserEvent's defaults.
 */
public interface DeeplinkUserEvent extends UserEvent {

    public static final class DefaultImpls {
        public static Map<String, Object> getAttributes(DeeplinkUserEvent deeplinkUserEvent) {
            return UserEvent.DefaultImpls.getAttributes(deeplinkUserEvent);
        }

        public static JSONObject getJsonAttributes(DeeplinkUserEvent deeplinkUserEvent) {
            return UserEvent.DefaultImpls.getJsonAttributes(deeplinkUserEvent);
        }
    }
}
