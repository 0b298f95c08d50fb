/*
 * One shared user event with no data of its own; the identifier constant names it, and UserEvent's
 * defaults provide the attributes and their JSON form.
 */
package com.ixrivik.riserkit.usertracking.userevents;

import com.google.gson.annotations.Expose;

import java.util.Map;

import org.json.JSONObject;

public final class LiveTrackingDelete implements UserEvent {

    public static final LiveTrackingDelete INSTANCE = new LiveTrackingDelete();

    /**
     * Private so that INSTANCE stays the only object.
     */
    private LiveTrackingDelete() {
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

    @Expose private static final String identifier = "live_tracking_delete";
}
