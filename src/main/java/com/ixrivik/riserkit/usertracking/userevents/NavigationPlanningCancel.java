/*
 * Provides a stateless singleton event with a fixed identifier. Its map and JSON attributes come
 * from the navigation-planning defaults, which pass through to UserEvent's defaults.
 */
package com.ixrivik.riserkit.usertracking.userevents;

import com.google.gson.annotations.Expose;

import java.util.Map;

import org.json.JSONObject;

public final class NavigationPlanningCancel implements NavigationPlanningUserEvent {

    /**
     * The private constructor leaves INSTANCE as the only object of this class, so every caller
     * shares it.
     */
    public static final NavigationPlanningCancel INSTANCE = new NavigationPlanningCancel();

    @Expose
    private static final String identifier = "navigation_planning_cancel";

    private NavigationPlanningCancel() {}

    @Override
    public Map<String, Object> getAttributes() {
        return NavigationPlanningUserEvent.DefaultImpls.getAttributes(this);
    }

    @Override
    public String getIdentifier() {
        return identifier;
    }

    @Override
    public JSONObject getJsonAttributes() {
        return NavigationPlanningUserEvent.DefaultImpls.getJsonAttributes(this);
    }
}
