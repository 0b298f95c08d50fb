/*
 * User event without parameters, held as one shared instance whose identifier is a fixed constant;
 * both attribute getters defer to the UserEvent default methods.
 */
package com.ixrivik.riserkit.usertracking.userevents;

import com.google.gson.annotations.Expose;

import java.util.Map;

import org.json.JSONObject;

public final class GetawayOverviewShow implements UserEvent {

    public static final GetawayOverviewShow INSTANCE = new GetawayOverviewShow();

    private GetawayOverviewShow() {
    }

    @Override
    public Map<String, Object> getAttributes() {
        return UserEvent.super.getAttributes();
    }

    @Override
    public String getIdentifier() {
       return identifier;
    }

    /**
     * Adds nothing over the inherited default; any change here affects only this event.
     */
    @Override
    public JSONObject getJsonAttributes() {
        return UserEvent.super.getJsonAttributes();
    }

    @Expose private static final String identifier = "getaway_overview_show";
}
