/*
 * Event for toggling one setting, holding the chosen on/off state in a final field. Each toggle
 * creates an instance, and the constant key plays no part in equality or hashing.
 */
package com.ixrivik.riserkit.usertracking.userevents;

import com.google.gson.annotations.Expose;

import java.util.Map;

import org.json.JSONObject;

public final class SettingUnlockScreenChange implements SettingUserEvent {

    /**
     * Set once in the constructor; false and true are the only two states, and both are accepted.
     */
    @Expose
    private final boolean enabled;

    @Expose
    private final String identifier = "setting_unlock_screen_change";

    public SettingUnlockScreenChange(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public String getIdentifier() {
        return this.identifier;
    }

    @Override
    public Map<String, Object> getAttributes() {
        return SettingUserEvent.super.getAttributes();
    }

    @Override
    public JSONObject getJsonAttributes() {
        return SettingUserEvent.super.getJsonAttributes();
    }

    @Override
    public int hashCode() {
        // Gives 1231 for true and 1237 for false, so equal flags give equal hashes, as equals
        // requires.
        return Boolean.hashCode(this.enabled);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof SettingUnlockScreenChange)) {
            return false;
        } else {
            SettingUnlockScreenChange change = (SettingUnlockScreenChange)other;
            return this.enabled == change.enabled;
        }
    }

    @Override
    public String toString() {
        return "SettingUnlockScreenChange(enabled=" + this.enabled + ")";
    }
}
