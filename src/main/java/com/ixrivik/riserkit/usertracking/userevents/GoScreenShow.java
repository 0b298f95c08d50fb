/*
 * Stateless user event held as one shared instance; getIdentifier returns a constant and the
 * attribute getters reuse the UserEvent defaults.
 */
package com.ixrivik.riserkit.usertracking.userevents;

import com.google.gson.annotations.Expose;

import java.util.Map;

import org.json.JSONObject;

public final class GoScreenShow implements UserEvent {

    public static final GoScreenShow INSTANCE = new GoScreenShow();

    private GoScreenShow() {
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
     * The reported identifier is this literal, not anything derived from the class name.
     */
    @Expose private static final String identifier = "go_show";
}
