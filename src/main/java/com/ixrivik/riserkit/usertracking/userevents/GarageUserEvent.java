package com.ixrivik.riserkit.usertracking.userevents;

import java.util.Map;

import org.json.JSONObject;

/**
 * Static helpers that implementers call for the shared attribute logic; both simply delegate to
 * UserEvent's defaults.
 */
public interface GarageUserEvent extends UserEvent {

    public static final class DefaultImpls {
        public static Map<String, Object> getAttributes(GarageUserEvent garageUserEvent) {
            return UserEvent.DefaultImpls.getAttributes(garageUserEvent);
        }

        public static JSONObject getJsonAttributes(GarageUserEvent garageUserEvent) {
            return UserEvent.DefaultImpls.getJsonAttributes(garageUserEvent);
        }
    }
}
