/*
 * A single shared UserEvent that reports "account_logout". The private constructor means INSTANCE
 * is the only way to obtain it.
 */
package com.ixrivik.riserkit.usertracking.userevents;

import com.google.gson.annotations.Expose;

public final class AccountLogout implements UserEvent {
    public static final AccountLogout INSTANCE = new AccountLogout();

    @Expose
    private static final String identifier = "account_logout";

    private AccountLogout() {
    }

    @Override
    public String getIdentifier() {
        return identifier;
    }

}
