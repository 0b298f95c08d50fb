/*
 * Declares the inappropriate-content event type, whose static helpers only forward to UserEvent's
 * defaults.
 */
package com.ixrivik.riserkit.usertracking.userevents;

import java.util.Map;

import org.json.JSONObject;

public interface InappropriateContentUserEvent extends UserEvent {

    // Default method bodies, delegating to UserEvent's defaults.
    final class DefaultImpls {
        /**
         * Pure delegation, so any change to the base default changes this event's map as well.
         */
        public static Map<String, Object> getAttributes(InappropriateContentUserEvent event) {
            return UserEvent.DefaultImpls.getAttributes(event);
        }

        public static JSONObject getJsonAttributes(InappropriateContentUserEvent event) {
            return UserEvent.DefaultImpls.getJsonAttributes(event);
        }
    }

}
