/*
 * One shared, stateless event object that carries only the constant key below. Attribute building
 * is delegated to the UserEvent default methods.
 */
package com.ixrivik.riserkit.usertracking.userevents;

import com.google.gson.annotations.Expose;

import java.util.Map;

import org.json.JSONObject;

public final class ReferralShareCode implements UserEvent {

    public static final ReferralShareCode INSTANCE = new ReferralShareCode();

    private ReferralShareCode() {}

    @Expose
    private static final String identifier = "referral_share_code";

    @Override
    public Map<String, Object> getAttributes() {
        return UserEvent.super.getAttributes();
    }

    @Override
    public JSONObject getJsonAttributes() {
        return UserEvent.super.getJsonAttributes();
    }

    /**
     * Returns the same constant on every call, since the field is static and final.
     */
    @Override
    public String getIdentifier() {
        return identifier;
    }
}
