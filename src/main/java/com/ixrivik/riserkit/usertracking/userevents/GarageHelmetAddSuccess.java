/*
 * A single shared event object carrying no data beyond a static identifier. getIdentifier always
 * answers "garage_helmet_add_success" for every caller.
 */
package com.ixrivik.riserkit.usertracking.userevents;

import com.google.gson.annotations.Expose;

public final class GarageHelmetAddSuccess implements UserEvent {

    public static final GarageHelmetAddSuccess INSTANCE = new GarageHelmetAddSuccess();

    @Expose
    private static final String identifier = "garage_helmet_add_success";

    private GarageHelmetAddSuccess() {
    }

    @Override
    public String getIdentifier() {
        return identifier;
    }
}
