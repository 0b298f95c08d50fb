/*
 * A stateless singleton event reached through INSTANCE, so no other copies exist. getIdentifier
 * reports the fixed "garage_intercom_show" string.
 */
package com.ixrivik.riserkit.usertracking.userevents;

import com.google.gson.annotations.Expose;

public final class GarageIntercomShow implements UserEvent {

    public static final GarageIntercomShow INSTANCE = new GarageIntercomShow();

    @Expose
    private static final String identifier = "garage_intercom_show";

    private GarageIntercomShow() {
    }

    @Override
    public String getIdentifier() {
        return identifier;
    }
}
