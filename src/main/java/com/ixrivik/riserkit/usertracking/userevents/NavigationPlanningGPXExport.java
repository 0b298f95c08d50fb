/*
 * Singleton user event with no fields; it reports a fixed identifier and hands attribute map and
 * JSON creation to the UserEvent interface defaults.
 */
package com.ixrivik.riserkit.usertracking.userevents;

import com.google.gson.annotations.Expose;

import java.util.Map;

import org.json.JSONObject;

public final class NavigationPlanningGPXExport implements UserEvent {

    public static final NavigationPlanningGPXExport INSTANCE = new NavigationPlanningGPXExport();

    private NavigationPlanningGPXExport() {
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
     * Static constant that getIdentifier returns verbatim, the same for every use of INSTANCE.
     */
    @Expose private static final String identifier = "navigation_planning_gpx_export";
}
