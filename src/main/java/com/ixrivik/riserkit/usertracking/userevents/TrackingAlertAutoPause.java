/*
 * A payload-free UserEvent that returns the constant "tracking_alert_auto_pause"; because the
 * constructor is private, every caller shares INSTANCE, so inherited identity equality treats all
 * uses as equal.
 */
package com.ixrivik.riserkit.usertracking.userevents;

import com.google.gson.annotations.Expose;

public final class TrackingAlertAutoPause implements UserEvent {

    public static final TrackingAlertAutoPause INSTANCE = new TrackingAlertAutoPause();

    @Expose
    private static final String identifier = "tracking_alert_auto_pause";

    private TrackingAlertAutoPause() {
    }

    @Override
    public String getIdentifier() {
        return identifier;
    }

}
