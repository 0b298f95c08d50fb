/*
 * A UserEvent holding one boolean for the push-notification choice, reported under
 * "account_register_notifications". equals, hashCode and toString all use only that boolean.
 */
package com.ixrivik.riserkit.usertracking.userevents;

import com.google.gson.annotations.Expose;

public final class AccountRegisterAllowNotifications implements UserEvent {
    @Expose
    private final boolean allowPushNotifications;
    @Expose
    private final String identifier = "account_register_notifications";

    public AccountRegisterAllowNotifications(boolean allowPushNotifications) {
        this.allowPushNotifications = allowPushNotifications;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Identity is checked first as a shortcut. Otherwise any instance with the same flag is
        // equal, and null or another type is not.
        return (obj instanceof AccountRegisterAllowNotifications) && this.allowPushNotifications == ((AccountRegisterAllowNotifications) obj).allowPushNotifications;
    }

    @Override
    public String getIdentifier() {
        return this.identifier;
    }

    public int hashCode() {
        // Follows Boolean.hashCode, so equal events share a hash: 1231 for true and 1237 for
        // false.
        return Boolean.hashCode(this.allowPushNotifications);
    }

    public String toString() {
        return "AccountRegisterAllowNotifications(allowPushNotifications=" + this.allowPushNotifications + ')';
    }
}
