/*
 * Parameterless user event offered only through INSTANCE; getIdentifier returns the constant name
 * below, while the attribute map and its JSON form come from UserEvent's default methods.
 */
package com.ixrivik.riserkit.usertracking.userevents;

import com.google.gson.annotations.Expose;

import java.util.Map;

import org.json.JSONObject;

public final class NavigationPlanningDidReachDestination implements UserEvent {

    /**
     * Single eager instance; no other can exist because the constructor is private.
     */
    public static final NavigationPlanningDidReachDestination INSTANCE = new NavigationPlanningDidReachDestination();

    private NavigationPlanningDidReachDestination() {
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

    @Expose private static final String identifier = "navigation_planning_did_reach_destination";
}
