/*
 * A singleton UserEvent whose getIdentifier always yields "account_login_cancel". Outside code
 * cannot construct another instance.
 */
package com.ixrivik.riserkit.usertracking.userevents;

import com.google.gson.annotations.Expose;

public final class AccountLoginCancel implements UserEvent {
    public static final AccountLoginCancel INSTANCE = new AccountLoginCancel();

    @Expose
    private static final String identifier = "account_login_cancel";

    private AccountLoginCancel() {
    }

    @Override
    public String getIdentifier() {
        return identifier;
    }

}
