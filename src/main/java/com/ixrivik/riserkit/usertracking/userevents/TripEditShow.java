/*
 * A payload-free event whose getIdentifier returns "trip_edit_show"; the private constructor
 * leaves INSTANCE as the object every caller reuses.
 */
package com.ixrivik.riserkit.usertracking.userevents;

import com.google.gson.annotations.Expose;

public final class TripEditShow implements UserEvent {
    public static final TripEditShow INSTANCE = new TripEditShow();

    @Expose
    private static final String identifier = "trip_edit_show";

    private TripEditShow() {
    }

    @Override
    public String getIdentifier() {
        return identifier;
    }
}
