/*
 * Field-less user event used as INSTANCE; getIdentifier answers with the constant
 * account_register_show_riding_style on every call.
 */
package com.ixrivik.riserkit.usertracking.userevents;

import com.google.gson.annotations.Expose;

public final class AccountRegisterShowRidingStyle implements UserEvent {

    public static final AccountRegisterShowRidingStyle INSTANCE = new AccountRegisterShowRidingStyle();

    @Expose
    private static final String identifier = "account_register_show_riding_style";

    /**
     * Private, to keep a single instance.
     */
    private AccountRegisterShowRidingStyle() {
    }

    @Override
    public String getIdentifier() {
        return identifier;
    }
}
