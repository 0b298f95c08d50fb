/*
 * Singleton user event without payload whose getIdentifier returns
 * account_register_show_riding_type, read from a static constant.
 */
package com.ixrivik.riserkit.usertracking.userevents;

import com.google.gson.annotations.Expose;

public final class AccountRegisterShowRidingType implements UserEvent {

    public static final AccountRegisterShowRidingType INSTANCE = new AccountRegisterShowRidingType();

    @Expose
    private static final String identifier = "account_register_show_riding_type";

    /**
     * Only this class can construct it, so INSTANCE is unique.
     */
    private AccountRegisterShowRidingType() {
    }

    @Override
    public String getIdentifier() {
        return identifier;
    }
}
