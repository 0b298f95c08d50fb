/*
 * A single shared event object, INSTANCE, with no per-call data. getIdentifier always returns the
 * constant "garage_bike_mark_sold" string.
 */
package com.ixrivik.riserkit.usertracking.userevents;

import com.google.gson.annotations.Expose;

public final class GarageBikeMarkSold implements UserEvent {

    public static final GarageBikeMarkSold INSTANCE = new GarageBikeMarkSold();

    @Expose
    private static final String identifier = "garage_bike_mark_sold";

    private GarageBikeMarkSold() {
    }

    @Override
    public String getIdentifier() {
        return identifier;
    }
}
