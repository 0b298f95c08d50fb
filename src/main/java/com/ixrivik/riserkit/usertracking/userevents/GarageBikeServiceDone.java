/*
 * A single shared event object with no state beyond a static identifier. getIdentifier always
 * yields "garage_bike_service_done" for every caller.
 */
package com.ixrivik.riserkit.usertracking.userevents;

import com.google.gson.annotations.Expose;

public final class GarageBikeServiceDone implements UserEvent {

    public static final GarageBikeServiceDone INSTANCE = new GarageBikeServiceDone();

    @Expose
    private static final String identifier = "garage_bike_service_done";

    private GarageBikeServiceDone() {
    }

    @Override
    public String getIdentifier() {
        return identifier;
    }
}
