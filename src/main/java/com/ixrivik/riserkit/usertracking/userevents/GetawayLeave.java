/*
 * Stateless user event exposed as INSTANCE; getIdentifier supplies the constant name and the map
 * and JSON attribute getters pass straight through to UserEvent's defaults.
 */
package com.ixrivik.riserkit.usertracking.userevents;

import com.google.gson.annotations.Expose;

import java.util.Map;

import org.json.JSONObject;

public final class GetawayLeave implements UserEvent {

    public static final GetawayLeave INSTANCE = new GetawayLeave();

    /**
     * Private so callers must use INSTANCE, and default reference equality holds.
     */
    private GetawayLeave() {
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

    @Expose private static final String identifier = "getaway_leave";
}
