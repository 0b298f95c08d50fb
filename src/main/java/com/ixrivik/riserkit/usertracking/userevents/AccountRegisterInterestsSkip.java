/*
 * A fixed UserEvent exposed through INSTANCE alone. getIdentifier always returns
 * "account_register_interests_skip", and the private constructor blocks other instances.
 */
package com.ixrivik.riserkit.usertracking.userevents;

import com.google.gson.annotations.Expose;

public final class AccountRegisterInterestsSkip implements UserEvent {
    public static final AccountRegisterInterestsSkip INSTANCE = new AccountRegisterInterestsSkip();

    @Expose
    private static final String identifier = "account_register_interests_skip";

    private AccountRegisterInterestsSkip() {
    }

    @Override
    public String getIdentifier() {
        return identifier;
    }

}
