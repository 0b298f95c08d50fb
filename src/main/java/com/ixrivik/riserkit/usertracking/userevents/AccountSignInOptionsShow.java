/*
 * Field-less user event offered as one INSTANCE, with getIdentifier returning the constant
 * account_sign_in_options_show.
 */
package com.ixrivik.riserkit.usertracking.userevents;

import com.google.gson.annotations.Expose;

public final class AccountSignInOptionsShow implements UserEvent {

    public static final AccountSignInOptionsShow INSTANCE = new AccountSignInOptionsShow();

    @Expose
    private static final String identifier = "account_sign_in_options_show";

    /**
     * Private, so every use shares INSTANCE.
     */
    private AccountSignInOptionsShow() {
    }

    @Override
    public String getIdentifier() {
        return identifier;
    }
}
