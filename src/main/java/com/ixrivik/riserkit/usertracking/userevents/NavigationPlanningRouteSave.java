/*
 * Provides a stateless singleton route-save event. It returns a fixed identifier and builds both
 * attribute forms through the navigation-planning defaults, which delegate to UserEvent's.
 */
package com.ixrivik.riserkit.usertracking.userevents;

import com.google.gson.annotations.Expose;

import java.util.Map;

import org.json.JSONObject;

public final class NavigationPlanningRouteSave implements NavigationPlanningUserEvent {

    /**
     * Created eagerly when the class loads; the private constructor keeps it the single instance.
     */
    public static final NavigationPlanningRouteSave INSTANCE = new NavigationPlanningRouteSave();

    @Expose
    private static final String identifier = "navigation_planning_route_save";

    private NavigationPlanningRouteSave() {}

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
