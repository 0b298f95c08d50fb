/*
 * Fieldless user event shared as a single INSTANCE; the constant identifier sets it apart, and
 * both attribute getters forward to the UserEvent interface defaults.
 */
package com.ixrivik.riserkit.usertracking.userevents;

import com.google.gson.annotations.Expose;

import java.util.Map;

import org.json.JSONObject;

public final class NotificationOverviewShow implements UserEvent {

    public static final NotificationOverviewShow INSTANCE = new NotificationOverviewShow();

    /**
     * Private so that no second instance exists and reference equality is enough.
     */
    private NotificationOverviewShow() {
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

    @Expose private static final String identifier = "notification_overview_show";
}
