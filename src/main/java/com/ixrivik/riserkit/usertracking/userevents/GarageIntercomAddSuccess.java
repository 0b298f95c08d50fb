/*
 * A stateless event exposed as one INSTANCE, with a private constructor blocking other copies.
 * getIdentifier always reports the fixed "garage_intercom_add_success" string.
 */
package com.ixrivik.riserkit.usertracking.userevents;

import com.google.gson.annotations.Expose;

public final class GarageIntercomAddSuccess implements UserEvent {

    public static final GarageIntercomAddSuccess INSTANCE = new GarageIntercomAddSuccess();

    @Expose
    private static final String identifier = "garage_intercom_add_success";

    private GarageIntercomAddSuccess() {
    }

    @Override
    public String getIdentifier() {
        return identifier;
    }
}
