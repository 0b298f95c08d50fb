/*
 * Declares the navigation-planning event type that the singleton planning events implement, with
 * helpers forwarding to UserEvent's defaults.
 */
package com.ixrivik.riserkit.usertracking.userevents;

import java.util.Map;

import org.json.JSONObject;

public interface NavigationPlanningUserEvent extends UserEvent {

    // Default method bodies, delegating to UserEvent's defaults.
    final class DefaultImpls {
        /**
         * Used by every planning event's getAttributes; editing it changes all of them at once.
         */
        public static Map<String, Object> getAttributes(NavigationPlanningUserEvent event) {
            return UserEvent.DefaultImpls.getAttributes(event);
        }

        public static JSONObject getJsonAttributes(NavigationPlanningUserEvent event) {
            return UserEvent.DefaultImpls.getJsonAttributes(event);
        }
    }

}
