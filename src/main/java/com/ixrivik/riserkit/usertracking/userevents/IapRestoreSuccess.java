/*
 * Fieldless user event shared as one INSTANCE; getIdentifier returns the constant name, and the
 * attribute map and JSON come from the UserEvent defaults.
 */
package com.ixrivik.riserkit.usertracking.userevents;

import com.google.gson.annotations.Expose;

import java.util.Map;

import org.json.JSONObject;

public final class IapRestoreSuccess implements UserEvent {

    public static final IapRestoreSuccess INSTANCE = new IapRestoreSuccess();

    /**
     * Private constructor; INSTANCE is the only object, so identity serves as equality.
     */
    private IapRestoreSuccess() {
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

    @Expose private static final String identifier = "iap_restore_success";
}
