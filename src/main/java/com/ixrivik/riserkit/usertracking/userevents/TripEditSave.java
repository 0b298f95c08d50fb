/*
 * A single shared event that reports "trip_edit_save"; the constructor is private and takes no
 * data, so callers always go through INSTANCE.
 */
package com.ixrivik.riserkit.usertracking.userevents;

import com.google.gson.annotations.Expose;

public final class TripEditSave implements UserEvent {

    public static final TripEditSave INSTANCE = new TripEditSave();

    @Expose
    private static final String identifier = "trip_edit_save";

    private TripEditSave() {
    }

    @Override
    public String getIdentifier() {
        return identifier;
    }

}
