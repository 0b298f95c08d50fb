/*
 * A fieldless event with one shared INSTANCE behind a private constructor. getIdentifier always
 * returns the constant "garage_intercom_like" string.
 */
package com.ixrivik.riserkit.usertracking.userevents;

import com.google.gson.annotations.Expose;

public final class GarageIntercomLike implements UserEvent {

    public static final GarageIntercomLike INSTANCE = new GarageIntercomLike();

    @Expose
    private static final String identifier = "garage_intercom_like";

    private GarageIntercomLike() {
    }

    @Override
    public String getIdentifier() {
        return identifier;
    }
}
