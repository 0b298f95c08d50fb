/*
 * Payload-free user event reachable only through INSTANCE, with getIdentifier returning the static
 * name account_register_show_riding_level.
 */
package com.ixrivik.riserkit.usertracking.userevents;

import com.google.gson.annotations.Expose;

public final class AccountRegisterShowRidingLevel implements UserEvent {

    public static final AccountRegisterShowRidingLevel INSTANCE = new AccountRegisterShowRidingLevel();

    @Expose
    private static final String identifier = "account_register_show_riding_level";

    /**
     * No construction is possible from outside the class.
     */
    private AccountRegisterShowRidingLevel() {
    }

    @Override
    public String getIdentifier() {
        return identifier;
    }
}
