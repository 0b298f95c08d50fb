/*
 * Fixed, parameterless user event reached through INSTANCE; it contributes only its identifier
 * constant, and the attribute map and JSON views come from UserEvent.
 */
package com.ixrivik.riserkit.usertracking.userevents;

import com.google.gson.annotations.Expose;

import java.util.Map;

import org.json.JSONObject;

public final class GetawayShare implements UserEvent {

    public static final GetawayShare INSTANCE = new GetawayShare();

    /**
     * There is no state to set; private access keeps INSTANCE as the sole object.
     */
    private GetawayShare() {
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

    @Expose private static final String identifier = "getaway_share";
}
