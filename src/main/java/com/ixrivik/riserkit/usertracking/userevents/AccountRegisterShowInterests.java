/*
 * Exposes one shared INSTANCE of a user event with no fields beyond its name; getIdentifier hands
 * back account_register_show_interests.
 */
package com.ixrivik.riserkit.usertracking.userevents;

import com.google.gson.annotations.Expose;

public final class AccountRegisterShowInterests implements UserEvent {

    public static final AccountRegisterShowInterests INSTANCE = new AccountRegisterShowInterests();

    @Expose
    private static final String identifier = "account_register_show_interests";

    /**
     * The hidden constructor keeps INSTANCE unique.
     */
    private AccountRegisterShowInterests() {
    }

    @Override
    public String getIdentifier() {
        return identifier;
    }
}
