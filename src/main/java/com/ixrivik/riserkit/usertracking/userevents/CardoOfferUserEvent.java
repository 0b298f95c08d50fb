/*
 * Groups offer events under UserEvent; DefaultImpls.getAttributes passes the event unchanged to
 * UserEvent's default attributes.
 */
package com.ixrivik.riserkit.usertracking.userevents;

import java.util.Map;

public interface CardoOfferUserEvent extends UserEvent {
    final class DefaultImpls {
        public static Map<String, Object> getAttributes(CardoOfferUserEvent event) {
            return UserEvent.DefaultImpls.getAttributes(event);
        }
    }
}
