/*
 * A payload-free event whose getIdentifier returns "trip_like"; the private constructor means
 * callers share the single INSTANCE.
 */
package com.ixrivik.riserkit.usertracking.userevents;

import com.google.gson.annotations.Expose;

public final class TripLike implements UserEvent {
    public static final TripLike INSTANCE = new TripLike();

    @Expose
    private static final String identifier = "trip_like";

    private TripLike() {
    }

    @Override
    public String getIdentifier() {
        return identifier;
    }

}
