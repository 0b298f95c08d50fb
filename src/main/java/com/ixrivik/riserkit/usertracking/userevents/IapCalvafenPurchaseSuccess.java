/*
 * Single shared user event with no payload; it differs from its siblings only by the identifier
 * constant, and both attribute getters forward to UserEvent's defaults.
 */
package com.ixrivik.riserkit.usertracking.userevents;

import com.google.gson.annotations.Expose;

import java.util.Map;

import org.json.JSONObject;

public final class IapCalvafenPurchaseSuccess implements UserEvent {

    public static final IapCalvafenPurchaseSuccess INSTANCE = new IapCalvafenPurchaseSuccess();

    private IapCalvafenPurchaseSuccess() {
    }

    @Override
    public Map<String, Object> getAttributes() {
        return UserEvent.super.getAttributes();
    }

    @Override
    public String getIdentifier() {
       return identifier;
    }

    @Override
    public JSONObject getJsonAttributes() {
        return UserEvent.super.getJsonAttributes();
    }

    /**
     * Static constant read by getIdentifier; it holds the same value for every use of INSTANCE.
     */
    @Expose private static final String identifier = "iap_calvafen_purchase_success";
}
