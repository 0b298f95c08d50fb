/*
 * A payload-free event that returns the constant "trip_delete"; since the constructor is private,
 * callers reuse INSTANCE instead of creating new objects.
 */
package com.ixrivik.riserkit.usertracking.userevents;

import com.google.gson.annotations.Expose;

public final class TripDelete implements UserEvent {

    public static final TripDelete INSTANCE = new TripDelete();

    @Expose
    private static final String identifier = "trip_delete";

    private TripDelete() {
    }

    @Override
    public String getIdentifier() {
        return identifier;
    }

}
