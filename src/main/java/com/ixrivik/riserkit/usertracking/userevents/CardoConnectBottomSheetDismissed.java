/*
 * Tracking event for a bottom sheet being dismissed. It carries no data, so a single instance
 * reports the constant identifier and inherits attribute building from UserEvent.
 */
package com.ixrivik.riserkit.usertracking.userevents;

import com.google.gson.annotations.Expose;

import java.util.Map;

import org.json.JSONObject;

public final class CardoConnectBottomSheetDismissed implements UserEvent {
    public static final CardoConnectBottomSheetDismissed INSTANCE = new CardoConnectBottomSheetDismissed();

    @Expose
    private static final String identifier = "cardo_connect_bottom_sheet_dismissed";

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
     * Private, so the static INSTANCE is the one object in use.
     */
    private CardoConnectBottomSheetDismissed() {
    }
}
