/*
 * Stateless user event kept as a single shared instance; getIdentifier returns a constant and both
 * attribute getters pass through to UserEvent.
 */
package com.ixrivik.riserkit.usertracking.userevents;

import com.google.gson.annotations.Expose;

import java.util.Map;

import org.json.JSONObject;

public final class MoreShow implements UserEvent {

    public static final MoreShow INSTANCE = new MoreShow();

    /**
     * The private constructor keeps INSTANCE as the sole object.
     */
    private MoreShow() {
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

    @Expose private static final String identifier = "more_show";
}
