/*
 * A UserEvent with no per-use data. The one INSTANCE always returns the identifier
 * "account_register_goal_skip".
 */
package com.ixrivik.riserkit.usertracking.userevents;

import com.google.gson.annotations.Expose;

public final class AccountRegisterGoalSkip implements UserEvent {
    public static final AccountRegisterGoalSkip INSTANCE = new AccountRegisterGoalSkip();

    @Expose
    private static final String identifier = "account_register_goal_skip";

    private AccountRegisterGoalSkip() {
    }

    @Override
    public String getIdentifier() {
        return identifier;
    }

}
