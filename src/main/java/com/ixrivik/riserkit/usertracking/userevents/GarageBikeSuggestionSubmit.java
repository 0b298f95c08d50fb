/*
 * A singleton event with no per-use data, available only as INSTANCE. getIdentifier always returns
 * the fixed "garage_bike_suggestion_submit" string.
 */
package com.ixrivik.riserkit.usertracking.userevents;

import com.google.gson.annotations.Expose;

public final class GarageBikeSuggestionSubmit implements UserEvent {

    public static final GarageBikeSuggestionSubmit INSTANCE = new GarageBikeSuggestionSubmit();

    @Expose
    private static final String identifier = "garage_bike_suggestion_submit";

    private GarageBikeSuggestionSubmit() {
    }

    @Override
    public String getIdentifier() {
        return identifier;
    }
}
