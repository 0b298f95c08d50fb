/*
 * One shared object represents this user event; it carries no data, and getIdentifier returns
 * account_register_show_riding_priority.
 */
package com.ixrivik.riserkit.usertracking.userevents;

import com.google.gson.annotations.Expose;

public final class AccountRegisterShowRidingPriority implements UserEvent {

    public static final AccountRegisterShowRidingPriority INSTANCE = new AccountRegisterShowRidingPriority();

    @Expose
    private static final String identifier = "account_register_show_riding_priority";

    /**
     * Private, leaving INSTANCE as the single object.
     */
    private AccountRegisterShowRidingPriority() {
    }

    @Override
    public String getIdentifier() {
        return identifier;
    }
}
