/*
 * A UserEvent singleton identified by "account_register_show_customizing_experience". The private
 * constructor means the one INSTANCE stands for every occurrence.
 */
package com.ixrivik.riserkit.usertracking.userevents;

import com.google.gson.annotations.Expose;

public final class AccountRegisterShowCustomizingExperience implements UserEvent {
    public static final AccountRegisterShowCustomizingExperience INSTANCE = new AccountRegisterShowCustomizingExperience();

    @Expose
    private static final String identifier = "account_register_show_customizing_experience";

    private AccountRegisterShowCustomizingExperience() {
    }

    @Override
    public String getIdentifier() {
        return identifier;
    }

}
