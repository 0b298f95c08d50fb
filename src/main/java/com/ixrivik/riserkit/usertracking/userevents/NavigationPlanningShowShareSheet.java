/*
 * Provides a stateless singleton share-sheet event. Its identifier is a fixed string, and its map
 * and JSON attributes are built by the navigation-planning defaults on top of UserEvent's.
 */
package com.ixrivik.riserkit.usertracking.userevents;

import com.google.gson.annotations.Expose;

import java.util.Map;

import org.json.JSONObject;

public final class NavigationPlanningShowShareSheet implements NavigationPlanningUserEvent {

    /**
     * The sole instance, created when the class loads; it holds no fields, so reusing it
     * everywhere is sound.
     */
    public static final NavigationPlanningShowShareSheet INSTANCE = new NavigationPlanningShowShareSheet();

    @Expose
    private static final String identifier = "navigation_planning_show_share_sheet";

    private NavigationPlanningShowShareSheet() {}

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
        // Passes this, the shared instance, down the delegation chain, so the base default sees
        // the same object on every call.
        return NavigationPlanningUserEvent.DefaultImpls.getJsonAttributes(this);
    }
}
