/*
 * Tracking event for the bike image overview being shown. A single shared instance returns a fixed
 * identifier and leaves both attribute forms to the UserEvent defaults.
 */
package com.ixrivik.riserkit.usertracking.userevents;

import com.google.gson.annotations.Expose;

import java.util.Map;

import org.json.JSONObject;

public final class BikeImageOverviewShow implements UserEvent {
    public static final BikeImageOverviewShow INSTANCE = new BikeImageOverviewShow();

    @Expose
    private static final String identifier = "bike_image_overview_show";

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
     * Private, so INSTANCE is the only object and identity equality is enough.
     */
    private BikeImageOverviewShow() {
    }
}
