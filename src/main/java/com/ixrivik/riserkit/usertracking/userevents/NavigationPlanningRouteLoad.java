/*
 * Provides a stateless singleton route-load event. Its identifier is a fixed string, and both
 * attribute forms come from the navigation-planning defaults and, through them, from UserEvent's.
 */
package com.ixrivik.riserkit.usertracking.userevents;

import com.google.gson.annotations.Expose;

import java.util.Map;

import org.json.JSONObject;

public final class NavigationPlanningRouteLoad implements NavigationPlanningUserEvent {

    /**
     * The only instance, because the constructor is private; it holds no fields, so sharing it
     * carries no state.
     */
    public static final NavigationPlanningRouteLoad INSTANCE = new NavigationPlanningRouteLoad();

    @Expose
    private static final String identifier = "navigation_planning_route_load";

    private NavigationPlanningRouteLoad() {}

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
