/*
 * A fieldless event with one shared INSTANCE and no way to build others. getIdentifier returns the
 * constant "garage_helmet_like" string.
 */
package com.ixrivik.riserkit.usertracking.userevents;

import com.google.gson.annotations.Expose;

public final class GarageHelmetLike implements UserEvent {

    public static final GarageHelmetLike INSTANCE = new GarageHelmetLike();

    @Expose
    private static final String identifier = "garage_helmet_like";

    private GarageHelmetLike() {
    }

    @Override
    public String getIdentifier() {
        return identifier;
    }
}
