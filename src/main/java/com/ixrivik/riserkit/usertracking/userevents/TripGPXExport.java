/*
 * A single shared event that reports the constant identifier "trip_gpx_export"; because the
 * constructor is private, INSTANCE is the object callers use.
 */
package com.ixrivik.riserkit.usertracking.userevents;

import com.google.gson.annotations.Expose;

public final class TripGPXExport implements UserEvent {
    public static final TripGPXExport INSTANCE = new TripGPXExport();
    @Expose
    private static final String identifier = "trip_gpx_export";

    private TripGPXExport() {
    }

    @Override
    public String getIdentifier() {
        return identifier;
    }
}
