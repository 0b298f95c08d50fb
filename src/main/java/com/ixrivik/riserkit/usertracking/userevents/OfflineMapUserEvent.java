/*
 * Declares the offline-map event type, implemented by the create-cancel event, with helpers
 * forwarding to UserEvent's defaults.
 */
package com.ixrivik.riserkit.usertracking.userevents;

import java.util.Map;

import org.json.JSONObject;

public interface OfflineMapUserEvent extends UserEvent {

    // Default method bodies, delegating to UserEvent's defaults.
    final class DefaultImpls {
        /**
         * Shared by every offline-map event; it adds nothing to the base map.
         */
        public static Map<String, Object> getAttributes(OfflineMapUserEvent event) {
            return UserEvent.DefaultImpls.getAttributes(event);
        }

        public static JSONObject getJsonAttributes(OfflineMapUserEvent event) {
            return UserEvent.DefaultImpls.getJsonAttributes(event);
        }
    }

}
