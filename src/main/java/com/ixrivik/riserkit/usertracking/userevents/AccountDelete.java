/*
 * A stateless UserEvent singleton. The private constructor leaves INSTANCE as the only object, and
 * getIdentifier returns "account_delete".
 */
package com.ixrivik.riserkit.usertracking.userevents;

import com.google.gson.annotations.Expose;

public final class AccountDelete implements UserEvent {
    public static final AccountDelete INSTANCE = new AccountDelete();

    @Expose
    private static final String identifier = "account_delete";

    private AccountDelete() {
    }

    @Override
    public String getIdentifier() {
        return identifier;
    }

}
