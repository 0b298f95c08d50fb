/*
 * A payload-free user event kept as one shared INSTANCE; getIdentifier always returns the constant
 * account_register_show_iap.
 */
package com.ixrivik.riserkit.usertracking.userevents;

import com.google.gson.annotations.Expose;

public final class AccountRegisterShowIAP implements UserEvent {

    public static final AccountRegisterShowIAP INSTANCE = new AccountRegisterShowIAP();

    @Expose
    private static final String identifier = "account_register_show_iap";

    /**
     * Private, so no second object can exist.
     */
    private AccountRegisterShowIAP() {
    }

    @Override
    public String getIdentifier() {
        return identifier;
    }
}
