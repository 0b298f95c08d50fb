/*
 * One reusable INSTANCE stands for this payload-free user event, whose getIdentifier returns the
 * static string account_register_show_personalization_map.
 */
package com.ixrivik.riserkit.usertracking.userevents;

import com.google.gson.annotations.Expose;

public final class AccountRegisterShowPersonalizationMap implements UserEvent {

    public static final AccountRegisterShowPersonalizationMap INSTANCE = new AccountRegisterShowPersonalizationMap();

    @Expose
    private static final String identifier = "account_register_show_personalization_map";

    /**
     * Private constructor; outside code must use INSTANCE.
     */
    private AccountRegisterShowPersonalizationMap() {
    }

    @Override
    public String getIdentifier() {
        return identifier;
    }
}
