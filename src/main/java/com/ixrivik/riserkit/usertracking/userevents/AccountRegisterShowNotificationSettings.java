/*
 * Shared, field-less user event: callers pass INSTANCE, and getIdentifier reports
 * account_register_show_notification_settings from a static constant.
 */
package com.ixrivik.riserkit.usertracking.userevents;

import com.google.gson.annotations.Expose;

public final class AccountRegisterShowNotificationSettings implements UserEvent {

    public static final AccountRegisterShowNotificationSettings INSTANCE = new AccountRegisterShowNotificationSettings();

    @Expose
    private static final String identifier = "account_register_show_notification_settings";

    /**
     * No other instances can be made, so every report of this event carries the same object.
     */
    private AccountRegisterShowNotificationSettings() {
    }

    @Override
    public String getIdentifier() {
        return identifier;
    }
}
