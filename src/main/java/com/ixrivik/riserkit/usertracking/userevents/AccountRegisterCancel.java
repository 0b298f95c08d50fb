/*
 * A singleton UserEvent reporting "account_register_cancel". Its private constructor ensures
 * INSTANCE is the only object and that it carries no state.
 */
package com.ixrivik.riserkit.usertracking.userevents;

import com.google.gson.annotations.Expose;

public final class AccountRegisterCancel implements UserEvent {
    public static final AccountRegisterCancel INSTANCE = new AccountRegisterCancel();

    @Expose
    private static final String identifier = "account_register_cancel";

    private AccountRegisterCancel() {
    }

    @Override
    public String getIdentifier() {
        return identifier;
    }

}
