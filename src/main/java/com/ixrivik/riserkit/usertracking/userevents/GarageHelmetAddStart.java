/*
 * A stateless event exposed as one shared INSTANCE behind a private constructor. getIdentifier
 * returns the constant "garage_helmet_add_start" string.
 */
package com.ixrivik.riserkit.usertracking.userevents;

import com.google.gson.annotations.Expose;

public final class GarageHelmetAddStart implements UserEvent {

    public static final GarageHelmetAddStart INSTANCE = new GarageHelmetAddStart();

    @Expose
    private static final String identifier = "garage_helmet_add_start";

    private GarageHelmetAddStart() {
    }

    @Override
    public String getIdentifier() {
        return identifier;
    }
}
