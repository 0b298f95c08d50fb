/*
 * A stateless singleton event available as INSTANCE, with a private constructor. getIdentifier
 * always returns the fixed "garage_helmet_show" string.
 */
package com.ixrivik.riserkit.usertracking.userevents;

import com.google.gson.annotations.Expose;

public final class GarageHelmetShow implements UserEvent {

    public static final GarageHelmetShow INSTANCE = new GarageHelmetShow();

    @Expose
    private static final String identifier = "garage_helmet_show";

    private GarageHelmetShow() {
    }

    @Override
    public String getIdentifier() {
        return identifier;
    }
}
