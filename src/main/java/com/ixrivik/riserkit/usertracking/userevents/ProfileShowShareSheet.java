/*
 * Parameterless tracking event exposed as one shared instance. Its key is a constant, and both
 * attribute forms come straight from the UserEvent defaults.
 */
package com.ixrivik.riserkit.usertracking.userevents;

import com.google.gson.annotations.Expose;

import java.util.Map;

import org.json.JSONObject;

public final class ProfileShowShareSheet implements UserEvent {

    public static final ProfileShowShareSheet INSTANCE = new ProfileShowShareSheet();

    private ProfileShowShareSheet() {}

    @Expose
    private static final String identifier = "profile_show_share_sheet";

    @Override
    public Map<String, Object> getAttributes() {
        return UserEvent.super.getAttributes();
    }

    @Override
    public JSONObject getJsonAttributes() {
        return UserEvent.super.getJsonAttributes();
    }

    /**
     * Returns the same static, final string on every call, so every use of this event reports the
     * same key.
     */
    @Override
    public String getIdentifier() {
        return identifier;
    }
}
