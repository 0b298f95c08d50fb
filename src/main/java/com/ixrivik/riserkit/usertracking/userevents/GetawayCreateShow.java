/*
 * A stateless singleton event reached through INSTANCE, with a private constructor preventing
 * other copies. getIdentifier returns the fixed "getaway_create_show" string.
 */
package com.ixrivik.riserkit.usertracking.userevents;

import com.google.gson.annotations.Expose;

public final class GetawayCreateShow implements UserEvent {

    public static final GetawayCreateShow INSTANCE = new GetawayCreateShow();

    @Expose
    private static final String identifier = "getaway_create_show";

    private GetawayCreateShow() {
    }

    @Override
    public String getIdentifier() {
        return identifier;
    }
}
