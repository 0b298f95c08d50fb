/*
 * A stateless event with one shared INSTANCE and a private constructor, so no other copies can be
 * made. getIdentifier returns the fixed "garage_bike_delete" string.
 */
package com.ixrivik.riserkit.usertracking.userevents;

import com.google.gson.annotations.Expose;

public final class GarageBikeDelete implements UserEvent {

    public static final GarageBikeDelete INSTANCE = new GarageBikeDelete();

    @Expose
    private static final String identifier = "garage_bike_delete";

    private GarageBikeDelete() {
    }

    @Override
    public String getIdentifier() {
        return identifier;
    }
}
