/*
 * Parameterless user event kept as a single INSTANCE; getIdentifier returns the constant below
 * while the attribute map and JSON come from the UserEvent defaults.
 */
package com.ixrivik.riserkit.usertracking.userevents;

import com.google.gson.annotations.Expose;

import java.util.Map;

import org.json.JSONObject;

public final class IapCalvafenPurchaseStart implements UserEvent {

    /**
     * The only instance ever created, because the constructor is private, so equality by reference
     * is enough.
     */
    public static final IapCalvafenPurchaseStart INSTANCE = new IapCalvafenPurchaseStart();

    private IapCalvafenPurchaseStart() {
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

    @Expose private static final String identifier = "iap_calvafen_purchase_start";
}
