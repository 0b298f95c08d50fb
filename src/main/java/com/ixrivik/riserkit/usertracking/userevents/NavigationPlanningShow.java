/*
 * Provides a stateless singleton show event. It has a constant identifier and gets both attribute
 * forms from the navigation-planning defaults, which forward to UserEvent's.
 */
package com.ixrivik.riserkit.usertracking.userevents;

import com.google.gson.annotations.Expose;

import java.util.Map;

import org.json.JSONObject;

public final class NavigationPlanningShow implements NavigationPlanningUserEvent {

    /**
     * Eagerly created and the only instance, since the constructor is private and the class is
     * final.
     */
    public static final NavigationPlanningShow INSTANCE = new NavigationPlanningShow();

    @Expose
    private static final String identifier = "navigation_planning_show";

    private NavigationPlanningShow() {}

    @Override
    public Map<String, Object> getAttributes() {
        return NavigationPlanningUserEvent.DefaultImpls.getAttributes(this);
    }

    @Override
    public String getIdentifier() {
        // Returns the static constant, so the value is the same no matter which caller asks.
        return identifier;
    }

    @Override
    public JSONObject getJsonAttributes() {
        return NavigationPlanningUserEvent.DefaultImpls.getJsonAttributes(this);
    }
}
