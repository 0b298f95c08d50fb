/*
 * Singleton user event with no fields of its own: getIdentifier returns a fixed string and the two
 * attribute getters delegate to the UserEvent interface defaults.
 */
package com.ixrivik.riserkit.usertracking.userevents;

import com.google.gson.annotations.Expose;

import java.util.Map;

import org.json.JSONObject;

public final class GetawayEditShow implements UserEvent {

    public static final GetawayEditShow INSTANCE = new GetawayEditShow();

    private GetawayEditShow() {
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
     * Shared by all callers through INSTANCE; changing it changes what getIdentifier reports
     * everywhere.
     */
    @Expose private static final String identifier = "getaway_edit_show";
}
