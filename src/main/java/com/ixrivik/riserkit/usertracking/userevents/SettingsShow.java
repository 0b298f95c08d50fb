/*
 * Stateless setting event with a constant key, shared as a single instance. Its attribute methods
 * defer to the SettingUserEvent defaults.
 */
package com.ixrivik.riserkit.usertracking.userevents;

import com.google.gson.annotations.Expose;

import java.util.Map;

import org.json.JSONObject;

public final class SettingsShow implements SettingUserEvent {

    public static final SettingsShow INSTANCE = new SettingsShow();

    private SettingsShow() {}

    /**
     * getIdentifier returns this string, so the class name can change without changing the key.
     */
    @Expose
    private static final String identifier = "setting_show";

    @Override
    public Map<String, Object> getAttributes() {
        return SettingUserEvent.super.getAttributes();
    }

    @Override
    public JSONObject getJsonAttributes() {
        return SettingUserEvent.super.getJsonAttributes();
    }

    @Override
    public String getIdentifier() {
        return identifier;
    }
}
