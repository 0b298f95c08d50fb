/*
 * Marker interface for app update events. Its DefaultImpls helpers return the
 * UserEvent.DefaultImpls results for the same event unchanged.
 */
package com.ixrivik.riserkit.usertracking.userevents;

import java.util.Map;

import org.json.JSONObject;

public interface AppUpdateUserEvent extends UserEvent {

    public static final class DefaultImpls {
        public static Map<String, Object> getAttributes(AppUpdateUserEvent appUpdateUserEvent) {
            return UserEvent.DefaultImpls.getAttributes(appUpdateUserEvent);
        }

        public static JSONObject getJsonAttributes(AppUpdateUserEvent appUpdateUserEvent) {
            return UserEvent.DefaultImpls.getJsonAttributes(appUpdateUserEvent);
        }
    }
}
