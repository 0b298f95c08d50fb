/*
 * A singleton event with no data beyond its static identifier, obtained only through INSTANCE.
 * getIdentifier returns "garage_intercom_edit_success" on every call.
 */
package com.ixrivik.riserkit.usertracking.userevents;

import com.google.gson.annotations.Expose;

public final class GarageIntercomEditSuccess implements UserEvent {

    public static final GarageIntercomEditSuccess INSTANCE = new GarageIntercomEditSuccess();

    @Expose
    private static final String identifier = "garage_intercom_edit_success";

    private GarageIntercomEditSuccess() {
    }

    @Override
    public String getIdentifier() {
        return identifier;
    }
}
