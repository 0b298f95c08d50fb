/*
 * Provides a stateless singleton cancel event for offline-map creation. It has a fixed identifier,
 * and its attribute map and JSON come from the offline-map defaults and thus from UserEvent's.
 */
package com.ixrivik.riserkit.usertracking.userevents;

import com.google.gson.annotations.Expose;

import java.util.Map;

import org.json.JSONObject;

public final class OfflineMapCreateCancel implements OfflineMapUserEvent {

    /**
     * The private constructor makes this eagerly built object the only instance.
     */
    public static final OfflineMapCreateCancel INSTANCE = new OfflineMapCreateCancel();

    @Expose
    private static final String identifier = "offline_map_create_cancel";

    private OfflineMapCreateCancel() {}

    @Override
    public Map<String, Object> getAttributes() {
        return OfflineMapUserEvent.DefaultImpls.getAttributes(this);
    }

    @Override
    public String getIdentifier() {
        // Returns a static constant, so the same string comes back for every call.
        return identifier;
    }

    @Override
    public JSONObject getJsonAttributes() {
        return OfflineMapUserEvent.DefaultImpls.getJsonAttributes(this);
    }
}
