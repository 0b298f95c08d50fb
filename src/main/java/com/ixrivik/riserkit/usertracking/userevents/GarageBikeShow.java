/*
 * A fieldless event with one shared INSTANCE. The private constructor prevents other instances,
 * and getIdentifier reports "garage_bike_show".
 */
package com.ixrivik.riserkit.usertracking.userevents;

import com.google.gson.annotations.Expose;

public final class GarageBikeShow implements UserEvent {

    public static final GarageBikeShow INSTANCE = new GarageBikeShow();

    @Expose
    private static final String identifier = "garage_bike_show";

    private GarageBikeShow() {
    }

    @Override
    public String getIdentifier() {
        return identifier;
    }
}
