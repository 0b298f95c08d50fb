/*
 * User event with no data of its own, used through the shared INSTANCE; getIdentifier returns
 * account_register_show_personalization_statistics.
 */
package com.ixrivik.riserkit.usertracking.userevents;

import com.google.gson.annotations.Expose;

public final class AccountRegisterShowPersonalizationStatistics implements UserEvent {

    public static final AccountRegisterShowPersonalizationStatistics INSTANCE = new AccountRegisterShowPersonalizationStatistics();

    @Expose
    private static final String identifier = "account_register_show_personalization_statistics";

    /**
     * Private: INSTANCE, built once when the class initializes, is the sole object.
     */
    private AccountRegisterShowPersonalizationStatistics() {
    }

    @Override
    public String getIdentifier() {
        return identifier;
    }
}
