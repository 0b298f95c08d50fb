/*
 * A payload-free UserEvent that returns the constant "trip_rewind_save_success"; the private
 * constructor makes INSTANCE the one object callers share, so identity equality holds across
 * reports.
 */
package com.ixrivik.riserkit.usertracking.userevents;

import com.google.gson.annotations.Expose;

public final class TripRewindSaveSuccess implements UserEvent {
    public static final TripRewindSaveSuccess INSTANCE = new TripRewindSaveSuccess();

    @Expose
    private static final String identifier = "trip_rewind_save_success";

    private TripRewindSaveSuccess() {
    }

    @Override
    public String getIdentifier() {
        return identifier;
    }

}
