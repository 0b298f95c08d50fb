/*
 * A stateless singleton event obtained through INSTANCE, since its constructor is private.
 * getIdentifier returns the fixed "garage_bike_revoke_sold" string.
 */
package com.ixrivik.riserkit.usertracking.userevents;

import com.google.gson.annotations.Expose;

public final class GarageBikeRevokeSold implements UserEvent {

    public static final GarageBikeRevokeSold INSTANCE = new GarageBikeRevokeSold();

    @Expose
    private static final String identifier = "garage_bike_revoke_sold";

    private GarageBikeRevokeSold() {
    }

    @Override
    public String getIdentifier() {
        return identifier;
    }
}
