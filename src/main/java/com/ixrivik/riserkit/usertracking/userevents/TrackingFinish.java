/*
 * An event summarizing a finished tracking run with three int measures and two boolean flags, each
 * marked @Expose together with the fixed identifier "tracking_finish". All five values are set
 * once in the constructor and then read by equals, hashCode and toString; identifier is left out
 * of those methods because it never varies between instances.
 */
package com.ixrivik.riserkit.usertracking.userevents;

import com.google.gson.annotations.Expose;

public final class TrackingFinish implements UserEvent {

    @Expose
    private final int battery_per_hour;
    @Expose
    private final int distance;
    @Expose
    private final int duration;
    @Expose
    private final boolean with_navigation;
    @Expose
    private final boolean with_quanomex;
    @Expose
    private final String identifier;

    public TrackingFinish(int battery_per_hour, int distance, int duration, boolean with_navigation, boolean with_quanomex) {
        this.battery_per_hour = battery_per_hour;
        this.distance = distance;
        this.duration = duration;
        this.with_navigation = with_navigation;
        this.with_quanomex = with_quanomex;

        this.identifier = "tracking_finish";
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof TrackingFinish)) {
            return false;
        }
        TrackingFinish other = (TrackingFinish) o;
        // Checks the fields in the same order as hashCode uses them and returns false at the first
        // mismatch.
        if (battery_per_hour != other.battery_per_hour) {
            return false;
        }
        if (distance != other.distance) {
            return false;
        }
        if (duration != other.duration) {
            return false;
        }
        if (with_navigation != other.with_navigation) {
            return false;
        }
        return with_quanomex == other.with_quanomex;
    }

    @Override
    public String getIdentifier() {
        return identifier;
    }

    @Override
    public int hashCode() {
        // Folds the five fields with multiplier 31 in declaration order, wrapping on int overflow;
        // for example, the values 1, 2, 3, false, true give (1*31+2)*31+3=1026, then
        // 1026*31+1237=33043, then 33043*31+1231=1025564.
        return (((Integer.hashCode(battery_per_hour) * 31 + Integer.hashCode(distance)) * 31
                + Integer.hashCode(duration)) * 31 + Boolean.hashCode(with_navigation)) * 31
                + Boolean.hashCode(with_quanomex);
    }

    @Override
    public String toString() {
        return "TrackingFinish(battery_per_hour=" + battery_per_hour + ", distance=" + distance + ", duration="
                + duration + ", with_navigation=" + with_navigation + ", with_quanomex=" + with_quanomex + ")";
    }
}
