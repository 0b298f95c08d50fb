/*
 * Groups group events under UserEvent; DefaultImpls.getAttributes forwards each event unchanged to
 * UserEvent's default attributes.
 */
package com.ixrivik.riserkit.usertracking.userevents;

import java.util.Map;

public interface GroupUserEvent extends UserEvent {
    final class DefaultImpls {
        public static Map<String, Object> getAttributes(GroupUserEvent event) {
            return UserEvent.DefaultImpls.getAttributes(event);
        }
    }
}
