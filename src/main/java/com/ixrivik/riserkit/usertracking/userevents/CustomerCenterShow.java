/*
 * Tracking event for the customer center being shown. One shared instance with no fields of its
 * own returns a constant identifier and default attributes.
 */
package com.ixrivik.riserkit.usertracking.userevents;

import com.google.gson.annotations.Expose;

import java.util.Map;

import org.json.JSONObject;

public final class CustomerCenterShow implements UserEvent {
    public static final CustomerCenterShow INSTANCE = new CustomerCenterShow();

    @Expose
    private static final String identifier = "customer_center_show";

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
     * Private so INSTANCE remains the only object.
     */
    private CustomerCenterShow() {
    }
}
