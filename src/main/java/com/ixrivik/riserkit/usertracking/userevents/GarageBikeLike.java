/*
 * A fieldless singleton event exposed as INSTANCE. The private constructor blocks other instances,
 * and getIdentifier returns "garage_bike_like".
 */
package com.ixrivik.riserkit.usertracking.userevents;

import com.google.gson.annotations.Expose;

public final class GarageBikeLike implements UserEvent {

    public static final GarageBikeLike INSTANCE = new GarageBikeLike();

    @Expose
    private static final String identifier = "garage_bike_like";

    private GarageBikeLike() {
    }

    @Override
    public String getIdentifier() {
        return identifier;
    }
}
