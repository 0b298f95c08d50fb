/*
 * Stateless user event offered only as INSTANCE; every call to getIdentifier yields
 * account_register_show_newsletter_settings, because the name is a static constant.
 */
package com.ixrivik.riserkit.usertracking.userevents;

import com.google.gson.annotations.Expose;

public final class AccountRegisterShowNewsletterSettings implements UserEvent {

    public static final AccountRegisterShowNewsletterSettings INSTANCE = new AccountRegisterShowNewsletterSettings();

    @Expose
    private static final String identifier = "account_register_show_newsletter_settings";

    /**
     * Private, so INSTANCE is the only object.
     */
    private AccountRegisterShowNewsletterSettings() {
    }

    @Override
    public String getIdentifier() {
        return identifier;
    }
}
