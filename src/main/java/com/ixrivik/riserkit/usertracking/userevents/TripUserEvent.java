package com.ixrivik.riserkit.usertracking.userevents;

import java.util.Map;

import org.json.JSONObject;

/**
 * Marker interface for trip events. DefaultImpls adds nothing beyond UserEvent's behaviour.
 */
public interface TripUserEvent extends UserEvent {

    // Default method bodies, delegating to UserEvent's defaults.
    final class DefaultImpls {
        public static Map<String, Object> getAttributes(TripUserEvent event) {
            return UserEvent.DefaultImpls.getAttributes(event);
        }

        public static JSONObject getJsonAttributes(TripUserEvent event) {
            return UserEvent.DefaultImpls.getJsonAttributes(event);
        }
    }

}
