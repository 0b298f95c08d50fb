/*
 * A single stateless UserEvent whose identifier is always "account_register_password_show".
 * Callers use the shared INSTANCE.
 */
package com.ixrivik.riserkit.usertracking.userevents;

import com.google.gson.annotations.Expose;

public final class AccountRegisterPasswordShow implements UserEvent {
    public static final AccountRegisterPasswordShow INSTANCE = new AccountRegisterPasswordShow();

    @Expose
    private static final String identifier = "account_register_password_show";

    private AccountRegisterPasswordShow() {
    }

    @Override
    public String getIdentifier() {
        return identifier;
    }

}
