/*
 * Shared INSTANCE of a payload-free user event; getIdentifier returns the fixed string
 * account_register_show_season_goal.
 */
package com.ixrivik.riserkit.usertracking.userevents;

import com.google.gson.annotations.Expose;

public final class AccountRegisterShowSeasonGoal implements UserEvent {

    public static final AccountRegisterShowSeasonGoal INSTANCE = new AccountRegisterShowSeasonGoal();

    @Expose
    private static final String identifier = "account_register_show_season_goal";

    /**
     * The private constructor makes callers reuse INSTANCE rather than allocate a new object.
     */
    private AccountRegisterShowSeasonGoal() {
    }

    @Override
    public String getIdentifier() {
        return identifier;
    }
}
