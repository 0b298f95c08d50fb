/*
 * An event holding the flag is_auto_pause and the fixed identifier "tracking_pause", created fresh
 * for each report. The equals, hashCode and toString methods read only the flag, so two pauses
 * with the same flag compare equal.
 */
package com.ixrivik.riserkit.usertracking.userevents;

import com.google.gson.annotations.Expose;

public final class TrackingPause implements UserEvent {

    @Expose
    private final boolean is_auto_pause;
    @Expose
    private final String identifier;

    public TrackingPause(boolean is_auto_pause) {
        this.is_auto_pause = is_auto_pause;
        this.identifier = "tracking_pause";
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof TrackingPause)) {
            return false;
        }
        TrackingPause other = (TrackingPause) o;
        return is_auto_pause == other.is_auto_pause;
    }

    @Override
    public String getIdentifier() {
        return identifier;
    }

    @Override
    public int hashCode() {
        // Boolean.hashCode gives 1231 for true and 1237 for false, so each flag value has its own
        // hash.
        return Boolean.hashCode(is_auto_pause);
    }

    @Override
    public String toString() {
        return "TrackingPause(is_auto_pause=" + is_auto_pause + ")";
    }
}
