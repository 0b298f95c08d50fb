package com.ixrivik.riserkit.usertracking.userevents;

import java.util.Map;

import org.json.JSONObject;

public interface AccountUserEvent extends UserEvent {

    /**
     * Static helpers that implementers call for the shared attribute logic; both simply delegate
     * to UserEvent's defaults.
     */
    public final class DefaultImpls {
        public static Map<String, Object> getAttributes(AccountUserEvent accountUserEvent) {
            return UserEvent.DefaultImpls.getAttributes(accountUserEvent);
        }

        public static JSONObject getJsonAttributes(AccountUserEvent accountUserEvent) {
            return UserEvent.DefaultImpls.getJsonAttributes(accountUserEvent);
        }
    }
}
