/*
 * A single shared event that reports the fixed identifier "tracking_cancel"; the constructor is
 * private and carries no data, so callers use INSTANCE.
 */
package com.ixrivik.riserkit.usertracking.userevents;

import com.google.gson.annotations.Expose;

public final class TrackingCancel implements UserEvent {

    public static final TrackingCancel INSTANCE = new TrackingCancel();

    @Expose
    private static final String identifier = "tracking_cancel";

    private TrackingCancel() {
    }

    @Override
    public String getIdentifier() {
        return identifier;
    }

}
