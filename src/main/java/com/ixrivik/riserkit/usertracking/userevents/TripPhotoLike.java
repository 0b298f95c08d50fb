/*
 * A single shared event that reports the fixed identifier "trip_photo_like"; the private
 * no-argument constructor leaves INSTANCE as the object callers reuse.
 */
package com.ixrivik.riserkit.usertracking.userevents;

import com.google.gson.annotations.Expose;

public final class TripPhotoLike implements UserEvent {
    public static final TripPhotoLike INSTANCE = new TripPhotoLike();

    @Expose
    private static final String identifier = "trip_photo_like";

    private TripPhotoLike() {
    }

    @Override
    public String getIdentifier() {
        return identifier;
    }
}
