/*
 * A shared, stateless UserEvent reporting "account_register_show_garage". It can only be reached
 * through INSTANCE, since the constructor is private.
 */
package com.ixrivik.riserkit.usertracking.userevents;

import com.google.gson.annotations.Expose;

public final class AccountRegisterShowGarage implements UserEvent {
    public static final AccountRegisterShowGarage INSTANCE = new AccountRegisterShowGarage();

    @Expose
    private static final String identifier = "account_register_show_garage";

    private AccountRegisterShowGarage() {
    }

    @Override
    public String getIdentifier() {
        return identifier;
    }

}
