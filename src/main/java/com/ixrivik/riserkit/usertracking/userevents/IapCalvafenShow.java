/*
 * Stateless user event exposed as INSTANCE; it reports a constant identifier and delegates the
 * attribute map and JSON construction to the UserEvent interface.
 */
package com.ixrivik.riserkit.usertracking.userevents;

import com.google.gson.annotations.Expose;

import java.util.Map;

import org.json.JSONObject;

public final class IapCalvafenShow implements UserEvent {

    public static final IapCalvafenShow INSTANCE = new IapCalvafenShow();

    /**
     * Private so that INSTANCE remains the one object of this type.
     */
    private IapCalvafenShow() {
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

    @Expose private static final String identifier = "iap_calvafen_show";
}
