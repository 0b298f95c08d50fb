/*
 * A single shared event whose getIdentifier returns "trip_share_cancel"; the constructor is
 * private and carries no data, so callers always use INSTANCE.
 */
package com.ixrivik.riserkit.usertracking.userevents;

import com.google.gson.annotations.Expose;

public final class TripShareCancel implements UserEvent {

    public static final TripShareCancel INSTANCE = new TripShareCancel();

    @Expose
    private static final String identifier = "trip_share_cancel";

    private TripShareCancel() {
    }

    @Override
    public String getIdentifier() {
        return identifier;
    }
}
