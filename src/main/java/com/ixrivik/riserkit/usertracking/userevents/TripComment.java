/*
 * A single shared event that reports the constant identifier "trip_comment"; the private
 * no-argument constructor leaves INSTANCE as the object callers use.
 */
package com.ixrivik.riserkit.usertracking.userevents;

import com.google.gson.annotations.Expose;

public final class TripComment implements UserEvent {
    public static final TripComment INSTANCE = new TripComment();
    @Expose
    private static final String identifier = "trip_comment";

    private TripComment() {
    }

    @Override
    public String getIdentifier() {
        return identifier;
    }
}
