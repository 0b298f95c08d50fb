/*
 * A payload-free UserEvent that returns the constant "trip_rewind_setting_show"; because the
 * constructor is private, all callers reuse INSTANCE, and inherited identity equality treats every
 * use as equal.
 */
package com.ixrivik.riserkit.usertracking.userevents;

import com.google.gson.annotations.Expose;

public final class TripRewindSettingShow implements UserEvent {
    public static final TripRewindSettingShow INSTANCE = new TripRewindSettingShow();

    @Expose
    private static final String identifier = "trip_rewind_setting_show";

    private TripRewindSettingShow() {
    }

    @Override
    public String getIdentifier() {
        return identifier;
    }
}
