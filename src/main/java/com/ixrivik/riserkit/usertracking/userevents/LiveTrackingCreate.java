/*
 * Stateless singleton user event: getIdentifier supplies a fixed name and the attribute getters
 * simply call the UserEvent default implementations.
 */
package com.ixrivik.riserkit.usertracking.userevents;

import com.google.gson.annotations.Expose;

import java.util.Map;

import org.json.JSONObject;

public final class LiveTrackingCreate implements UserEvent {

    /**
     * Created eagerly; the private constructor prevents further instances, so reference equality
     * identifies this event.
     */
    public static final LiveTrackingCreate INSTANCE = new LiveTrackingCreate();

    private LiveTrackingCreate() {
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

    @Expose private static final String identifier = "live_tracking_create";
}
