/*
 * A UserEvent singleton identified by "account_register_add_bike_skip". It holds no per-call data,
 * so the one INSTANCE serves every use.
 */
package com.ixrivik.riserkit.usertracking.userevents;

import com.google.gson.annotations.Expose;

public final class AccountRegisterAddBikeSkip implements UserEvent {
    public static final AccountRegisterAddBikeSkip INSTANCE = new AccountRegisterAddBikeSkip();

    @Expose
    private static final String identifier = "account_register_add_bike_skip";

    private AccountRegisterAddBikeSkip() {
    }

    @Override
    public String getIdentifier() {
        return identifier;
    }

}
