/*
 * A fixed UserEvent: one shared INSTANCE, created privately, reporting the identifier
 * "account_login_password_show" and carrying no other data.
 */
package com.ixrivik.riserkit.usertracking.userevents;

import com.google.gson.annotations.Expose;

public final class AccountLoginPasswordShow implements UserEvent {
    public static final AccountLoginPasswordShow INSTANCE = new AccountLoginPasswordShow();

    @Expose
    private static final String identifier = "account_login_password_show";

    private AccountLoginPasswordShow() {
    }

    @Override
    public String getIdentifier() {
        return identifier;
    }

}
