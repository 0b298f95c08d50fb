/*
 * A payload-free event whose getIdentifier returns "tracking_start"; the private constructor makes
 * INSTANCE the single object callers share for every report.
 */
package com.ixrivik.riserkit.usertracking.userevents;

import com.google.gson.annotations.Expose;

public final class TrackingStart implements UserEvent {

    public static final TrackingStart INSTANCE = new TrackingStart();

    @Expose
    private static final String identifier = "tracking_start";

    private TrackingStart() {
    }

    @Override
    public String getIdentifier() {
        return identifier;
    }
}
