/*
 * Singleton user event that reports skipping the newsletter step of account registration under the
 * identifier account_register_newsletter_skip.
 */
package com.ixrivik.riserkit.usertracking.userevents;

import com.google.gson.annotations.Expose;

import java.util.Map;

public final class AccountRegisterAllowNewsletterSkip implements AccountUserEvent {

    public final static AccountRegisterAllowNewsletterSkip INSTANCE = new AccountRegisterAllowNewsletterSkip();

    @Expose
    private final static String identifier = "account_register_newsletter_skip";

    private AccountRegisterAllowNewsletterSkip() {}

    @Override
    public Map<String, Object> getAttributes() {
        // Attributes are not built here; AccountUserEvent's shared default computes them from this
        // instance.
        return AccountUserEvent.DefaultImpls.getAttributes(this);
    }

    @Override
    public String getIdentifier() {
        return identifier;
    }
}
