/*
 * Single shared user event without payload, reached through INSTANCE; its getIdentifier result is
 * the fixed string account_register_show_more_about_user.
 */
package com.ixrivik.riserkit.usertracking.userevents;

import com.google.gson.annotations.Expose;

public final class AccountRegisterShowMoreAboutUser implements UserEvent {

    public static final AccountRegisterShowMoreAboutUser INSTANCE = new AccountRegisterShowMoreAboutUser();

    @Expose
    private static final String identifier = "account_register_show_more_about_user";

    /**
     * Outside code cannot construct this class, so comparing an event by reference against
     * INSTANCE identifies it.
     */
    private AccountRegisterShowMoreAboutUser() {
    }

    @Override
    public String getIdentifier() {
        return identifier;
    }
}
