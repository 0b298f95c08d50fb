package com.ixrivik.riserkit.usertracking.userevents;

import java.util.Map;

import org.json.JSONObject;

/**
 * Marker interface for statistics events. DefaultImpls forwards both attribute methods to
 * UserEvent unchanged.
 */
public interface StatisticsUserEvent extends UserEvent {

    // Default method bodies, delegating to UserEvent's defaults.
    final class DefaultImpls {
        public static Map<String, Object> getAttributes(StatisticsUserEvent event) {
            return UserEvent.DefaultImpls.getAttributes(event);
        }

        public static JSONObject getJsonAttributes(StatisticsUserEvent event) {
            return UserEvent.DefaultImpls.getJsonAttributes(event);
        }
    }

}
