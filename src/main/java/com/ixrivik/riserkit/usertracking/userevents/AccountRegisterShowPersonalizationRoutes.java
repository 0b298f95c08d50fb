/*
 * Payload-free user event exposed as a single INSTANCE; getIdentifier returns the class-wide
 * constant account_register_show_personalization_routes.
 */
package com.ixrivik.riserkit.usertracking.userevents;

import com.google.gson.annotations.Expose;

public final class AccountRegisterShowPersonalizationRoutes implements UserEvent {

    public static final AccountRegisterShowPersonalizationRoutes INSTANCE = new AccountRegisterShowPersonalizationRoutes();

    @Expose
    private static final String identifier = "account_register_show_personalization_routes";

    /**
     * Kept private so the object held in INSTANCE is the only one created.
     */
    private AccountRegisterShowPersonalizationRoutes() {
    }

    @Override
    public String getIdentifier() {
        return identifier;
    }
}
