/*
 * A payload-free UserEvent that returns the constant "trip_open_in_routeplanner"; since the
 * constructor is private, every caller uses the one shared INSTANCE for this report.
 */
package com.ixrivik.riserkit.usertracking.userevents;

import com.google.gson.annotations.Expose;

public final class TripOpenInRouteplanner implements UserEvent {
    public static final TripOpenInRouteplanner INSTANCE = new TripOpenInRouteplanner();

    @Expose
    private static final String identifier = "trip_open_in_routeplanner";

    private TripOpenInRouteplanner() {
    }

    @Override
    public String getIdentifier() {
        return identifier;
    }

}
