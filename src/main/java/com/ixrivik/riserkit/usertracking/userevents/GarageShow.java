/*
 * A stateless singleton event with one shared INSTANCE and a private constructor. getIdentifier
 * always returns "garage_show".
 */
package com.ixrivik.riserkit.usertracking.userevents;

import com.google.gson.annotations.Expose;

public final class GarageShow implements UserEvent {

    public static final GarageShow INSTANCE = new GarageShow();

    @Expose
    private static final String identifier = "garage_show";

    private GarageShow() {
    }

    @Override
    public String getIdentifier() {
        return identifier;
    }
}
