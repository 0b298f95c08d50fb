/*
 * Singleton user event with a constant identifier; the attribute map and JSON come from the
 * UserEvent defaults, and INSTANCE is the only object.
 */
package com.ixrivik.riserkit.usertracking.userevents;

import com.google.gson.annotations.Expose;

import java.util.Map;

import org.json.JSONObject;

public final class IapTrialQualified implements UserEvent {

    public static final IapTrialQualified INSTANCE = new IapTrialQualified();

    private IapTrialQualified() {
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
     * Spelled in this exact case; any lookup by identifier must match it character for character.
     */
    @Expose private static final String identifier = "TrialQualified";
}
