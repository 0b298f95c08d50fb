/*
 * User event carrying two ints, percentage finished and total distance: each stop makes a new
 * object, equality and hashing use both values, and attribute views defer to the UserEvent
 * defaults.
 */
package com.ixrivik.riserkit.usertracking.userevents;

import com.google.gson.annotations.Expose;

import java.util.Map;

import org.json.JSONObject;

public final class NavigationStopped implements UserEvent {

    /**
     * Both values are stored as given; no range check is applied.
     */
    public NavigationStopped(int percentage_finished, int total_distance) {
        this.percentage_finished = percentage_finished;
        this.total_distance = total_distance;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof NavigationStopped)) {
            return false;
        }
        NavigationStopped that = (NavigationStopped) other;
        // Both fields must match; an event with equal percentage but different distance is not
        // equal.
        return percentage_finished == that.percentage_finished && total_distance == that.total_distance;
    }

    @Override
    public Map<String, Object> getAttributes() {
        return UserEvent.super.getAttributes();
    }

    @Override
    public String getIdentifier() {
       return identifier;
    }

    @Override
    public JSONObject getJsonAttributes() {
        return UserEvent.super.getJsonAttributes();
    }

    @Override
    public int hashCode() {
        // Integer.hashCode returns the value itself, so 50 and 1200 give 50*31+1200 = 2750, and
        // large inputs wrap around silently in int arithmetic.
        return Integer.hashCode(percentage_finished) * 31 + Integer.hashCode(total_distance);
    }

    @Override
    public String toString() {
        return "NavigationStopped(percentage_finished=" + percentage_finished
                + ", total_distance=" + total_distance + ")";
    }

    @Expose private final int percentage_finished;
    @Expose private final int total_distance;
    @Expose private final String identifier = "navigation_stopped";
}
