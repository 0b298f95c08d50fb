/*
 * Payload-free user event kept as a single shared instance; it reports a fixed identifier string
 * and leaves both attribute views to the UserEvent defaults.
 */
package com.ixrivik.riserkit.usertracking.userevents;

import com.google.gson.annotations.Expose;

import java.util.Map;

import org.json.JSONObject;

public final class GetawayDetailShow implements UserEvent {

    /**
     * The private constructor makes this the only instance, so comparing by identity is enough.
     */
    public static final GetawayDetailShow INSTANCE = new GetawayDetailShow();

    private GetawayDetailShow() {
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

    @Expose private static final String identifier = "getaway_detail_show";
}
