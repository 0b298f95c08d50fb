/*
 * A single shared event object with no per-call state, reached through INSTANCE. getIdentifier
 * returns the constant "garage_intercom_add_start" string.
 */
package com.ixrivik.riserkit.usertracking.userevents;

import com.google.gson.annotations.Expose;

public final class GarageIntercomAddStart implements UserEvent {

    public static final GarageIntercomAddStart INSTANCE = new GarageIntercomAddStart();

    @Expose
    private static final String identifier = "garage_intercom_add_start";

    private GarageIntercomAddStart() {
    }

    @Override
    public String getIdentifier() {
        return identifier;
    }
}
