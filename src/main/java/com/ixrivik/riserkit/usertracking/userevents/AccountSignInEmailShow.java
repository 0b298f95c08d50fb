/*
 * Singleton, payload-free user event; getIdentifier on INSTANCE yields account_sign_in_email_show.
 */
package com.ixrivik.riserkit.usertracking.userevents;

import com.google.gson.annotations.Expose;

public final class AccountSignInEmailShow implements UserEvent {

    public static final AccountSignInEmailShow INSTANCE = new AccountSignInEmailShow();

    @Expose
    private static final String identifier = "account_sign_in_email_show";

    /**
     * Outside code cannot create instances and must use INSTANCE.
     */
    private AccountSignInEmailShow() {
    }

    @Override
    public String getIdentifier() {
        return identifier;
    }
}
