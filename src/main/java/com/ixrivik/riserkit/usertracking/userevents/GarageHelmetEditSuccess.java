/*
 * A singleton event reached only through INSTANCE, since its constructor is private. getIdentifier
 * reports the fixed "garage_helmet_edit_success" string and nothing else.
 */
package com.ixrivik.riserkit.usertracking.userevents;

import com.google.gson.annotations.Expose;

public final class GarageHelmetEditSuccess implements UserEvent {

    public static final GarageHelmetEditSuccess INSTANCE = new GarageHelmetEditSuccess();

    @Expose
    private static final String identifier = "garage_helmet_edit_success";

    private GarageHelmetEditSuccess() {
    }

    @Override
    public String getIdentifier() {
        return identifier;
    }
}
