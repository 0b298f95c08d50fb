/*
 * Single shared user event without payload; getIdentifier returns account_register_show_referral,
 * a string that omits the word welcome found in the class name.
 */
package com.ixrivik.riserkit.usertracking.userevents;

import com.google.gson.annotations.Expose;

public final class AccountRegisterShowWelcomeReferral implements UserEvent {

    public static final AccountRegisterShowWelcomeReferral INSTANCE = new AccountRegisterShowWelcomeReferral();

    @Expose
    private static final String identifier = "account_register_show_referral";

    /**
     * Private, so INSTANCE stays unique.
     */
    private AccountRegisterShowWelcomeReferral() {
    }

    @Override
    public String getIdentifier() {
        return identifier;
    }
}
