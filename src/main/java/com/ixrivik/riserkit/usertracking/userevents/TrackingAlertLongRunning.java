/*
 * A payload-free UserEvent that returns the constant "tracking_alert_long_running"; the private
 * constructor leaves INSTANCE as the one shared object, so inherited identity equality treats
 * every report alike.
 */
package com.ixrivik.riserkit.usertracking.userevents;

import com.google.gson.annotations.Expose;

public final class TrackingAlertLongRunning implements UserEvent {

    public static final TrackingAlertLongRunning INSTANCE = new TrackingAlertLongRunning();

    @Expose
    private static final String identifier = "tracking_alert_long_running";

    private TrackingAlertLongRunning() {
    }

    @Override
    public String getIdentifier() {
        return identifier;
    }

}
