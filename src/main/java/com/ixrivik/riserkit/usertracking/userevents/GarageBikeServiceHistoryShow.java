/*
 * A stateless singleton event reached through INSTANCE, with its private constructor blocking
 * other copies. getIdentifier returns the constant "garage_bike_service_history_show" string.
 */
package com.ixrivik.riserkit.usertracking.userevents;

import com.google.gson.annotations.Expose;

public final class GarageBikeServiceHistoryShow implements UserEvent {

    public static final GarageBikeServiceHistoryShow INSTANCE = new GarageBikeServiceHistoryShow();

    @Expose
    private static final String identifier = "garage_bike_service_history_show";

    private GarageBikeServiceHistoryShow() {
    }

    @Override
    public String getIdentifier() {
        return identifier;
    }
}
