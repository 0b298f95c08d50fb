/*
 * Tracking event for cancelling a garage bike share. One shared instance with no fields of its own
 * returns a fixed identifier and the interface's default attributes.
 */
package com.ixrivik.riserkit.usertracking.userevents;

import com.google.gson.annotations.Expose;

import java.util.Map;

import org.json.JSONObject;

public final class BikeShareCancel implements UserEvent {
    public static final BikeShareCancel INSTANCE = new BikeShareCancel();

    @Expose
    private static final String identifier = "garage_bike_share_cancel";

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
     * Private so callers use INSTANCE rather than creating copies.
     */
    private BikeShareCancel() {
    }
}
