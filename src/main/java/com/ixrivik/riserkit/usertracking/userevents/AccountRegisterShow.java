/*
 * Singleton event for the registration screen being shown, built like the login event: a fixed
 * identifier, plus attribute methods that defer to AccountUserEvent.DefaultImpls.
 */
package com.ixrivik.riserkit.usertracking.userevents;

import com.google.gson.annotations.Expose;

import java.util.Map;

import org.json.JSONObject;

public final class AccountRegisterShow implements AccountUserEvent {

    @Expose
    private static final String identifier;
    public static final AccountRegisterShow INSTANCE = new AccountRegisterShow();

    static {
        identifier = "account_register_show";
    }

    /**
     * Private, so INSTANCE is the one object and callers reuse it instead of building their own.
     */
    private AccountRegisterShow() {
    }

    @Override
    public Map<String, Object> getAttributes() {
        return AccountUserEvent.DefaultImpls.getAttributes(this);
    }

    @Override
    public String getIdentifier() {
        return identifier;
    }

    @Override
    public JSONObject getJsonAttributes() {
        return AccountUserEvent.DefaultImpls.getJsonAttributes(this);
    }
}
