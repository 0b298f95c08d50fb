/*
 * Marker interface for challenge events. Both DefaultImpls helpers simply return what
 * UserEvent.DefaultImpls produces for the event.
 */
package com.ixrivik.riserkit.usertracking.userevents;

import java.util.Map;

import org.json.JSONObject;

public interface ChallengeUserEvent extends UserEvent {

    public static final class DefaultImpls {
        public static Map<String, Object> getAttributes(ChallengeUserEvent challengeUserEvent) {
            return UserEvent.DefaultImpls.getAttributes(challengeUserEvent);
        }

        public static JSONObject getJsonAttributes(ChallengeUserEvent challengeUserEvent) {
            return UserEvent.DefaultImpls.getJsonAttributes(challengeUserEvent);
        }
    }
}
