/*
 * Payload-free user event shared as INSTANCE; getIdentifier returns the constant app_start.
 */
package com.ixrivik.riserkit.usertracking.userevents;

import com.google.gson.annotations.Expose;

public final class AppStart implements UserEvent {

    public static final AppStart INSTANCE = new AppStart();

    @Expose
    private static final String identifier = "app_start";

    /**
     * Private, so INSTANCE is the only object.
     */
    private AppStart() {
    }

    @Override
    public String getIdentifier() {
        return identifier;
    }
}
