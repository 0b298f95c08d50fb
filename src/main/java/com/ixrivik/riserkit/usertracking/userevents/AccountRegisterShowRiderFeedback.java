/*
 * Single shared INSTANCE of a field-less user event; its identifier, returned by getIdentifier, is
 * always account_register_show_rider_feedback.
 */
package com.ixrivik.riserkit.usertracking.userevents;

import com.google.gson.annotations.Expose;

public final class AccountRegisterShowRiderFeedback implements UserEvent {

    public static final AccountRegisterShowRiderFeedback INSTANCE = new AccountRegisterShowRiderFeedback();

    @Expose
    private static final String identifier = "account_register_show_rider_feedback";

    /**
     * Private, so callers reuse INSTANCE.
     */
    private AccountRegisterShowRiderFeedback() {
    }

    @Override
    public String getIdentifier() {
        return identifier;
    }
}
