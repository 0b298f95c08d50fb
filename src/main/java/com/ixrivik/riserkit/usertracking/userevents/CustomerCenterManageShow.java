/*
 * Tracking event for the customer center manage screen being shown. It is a stateless singleton
 * returning a fixed identifier, with attributes taken from the UserEvent defaults.
 */
package com.ixrivik.riserkit.usertracking.userevents;

import com.google.gson.annotations.Expose;

import java.util.Map;

import org.json.JSONObject;

public final class CustomerCenterManageShow implements UserEvent {
    public static final CustomerCenterManageShow INSTANCE = new CustomerCenterManageShow();

    /**
     * getIdentifier reports this exact string, so editing it changes what every caller receives.
     */
    @Expose
    private static final String identifier = "customer_center_manager_show";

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

    private CustomerCenterManageShow() {
    }
}
