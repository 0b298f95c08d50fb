/*
 * A UserEvent with no fields beyond a constant. INSTANCE is the sole object, and its identifier is
 * always "account_forgot_password".
 */
package com.ixrivik.riserkit.usertracking.userevents;

import com.google.gson.annotations.Expose;

public final class AccountForgotPassword implements UserEvent {
    public static final AccountForgotPassword INSTANCE = new AccountForgotPassword();

    @Expose
    private static final String identifier = "account_forgot_password";

    private AccountForgotPassword() {
    }

    @Override
    public String getIdentifier() {
        return identifier;
    }

}
