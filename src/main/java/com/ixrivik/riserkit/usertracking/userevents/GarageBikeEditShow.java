/*
 * A stateless singleton event reached only through INSTANCE. Its getIdentifier always reports
 * "garage_bike_edit_show", and it carries no other data.
 */
package com.ixrivik.riserkit.usertracking.userevents;

import com.google.gson.annotations.Expose;

public final class GarageBikeEditShow implements UserEvent {

    public static final GarageBikeEditShow INSTANCE = new GarageBikeEditShow();

    @Expose
    private static final String identifier = "garage_bike_edit_show";

    private GarageBikeEditShow() {
    }

    @Override
    public String getIdentifier() {
        return identifier;
    }
}
