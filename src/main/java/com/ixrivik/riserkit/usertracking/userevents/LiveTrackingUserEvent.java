/*
 * Declares the live-tracking event type, whose static helpers only forward to UserEvent's
 * defaults.
 */
package com.ixrivik.riserkit.usertracking.userevents;

import java.util.Map;

import org.json.JSONObject;

public interface LiveTrackingUserEvent extends UserEvent {

    // Default method bodies, delegating to UserEvent's defaults.
    final class DefaultImpls {
        /**
         * Adds nothing of its own; the base default alone decides the returned map.
         */
        public static Map<String, Object> getAttributes(LiveTrackingUserEvent event) {
            return UserEvent.DefaultImpls.getAttributes(event);
        }

        public static JSONObject getJsonAttributes(LiveTrackingUserEvent event) {
            return UserEvent.DefaultImpls.getJsonAttributes(event);
        }
    }

}
