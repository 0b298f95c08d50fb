/*
 * Payload-free user event held as one INSTANCE; getIdentifier returns
 * account_register_show_welcome.
 */
package com.ixrivik.riserkit.usertracking.userevents;

import com.google.gson.annotations.Expose;

public final class AccountRegisterShowWelcome implements UserEvent {

    public static final AccountRegisterShowWelcome INSTANCE = new AccountRegisterShowWelcome();

    @Expose
    private static final String identifier = "account_register_show_welcome";

    /**
     * Private, so INSTANCE is the only object of this type that callers can obtain.
     */
    private AccountRegisterShowWelcome() {
    }

    @Override
    public String getIdentifier() {
        return identifier;
    }
}
