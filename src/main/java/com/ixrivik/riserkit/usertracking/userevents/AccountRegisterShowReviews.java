/*
 * Singleton user event with no payload; getIdentifier on INSTANCE returns the constant
 * account_register_show_reviews.
 */
package com.ixrivik.riserkit.usertracking.userevents;

import com.google.gson.annotations.Expose;

public final class AccountRegisterShowReviews implements UserEvent {

    public static final AccountRegisterShowReviews INSTANCE = new AccountRegisterShowReviews();

    @Expose
    private static final String identifier = "account_register_show_reviews";

    /**
     * Prevents any instance beyond INSTANCE.
     */
    private AccountRegisterShowReviews() {
    }

    @Override
    public String getIdentifier() {
        return identifier;
    }
}
