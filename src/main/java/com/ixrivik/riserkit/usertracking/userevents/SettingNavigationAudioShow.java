/*
 * Setting event with a constant key and no data, used through one shared instance. As a
 * SettingUserEvent, its attribute methods defer to that interface's defaults.
 */
package com.ixrivik.riserkit.usertracking.userevents;

import com.google.gson.annotations.Expose;

import java.util.Map;

import org.json.JSONObject;

public final class SettingNavigationAudioShow implements SettingUserEvent {

    /**
     * The private constructor below makes this the only instance.
     */
    public static final SettingNavigationAudioShow INSTANCE = new SettingNavigationAudioShow();

    private SettingNavigationAudioShow() {}

    @Expose
    private static final String identifier = "setting_navigation_audio_show";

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
