/*
 * Singleton user event with no payload; getIdentifier on INSTANCE returns app_update_confirm.
 */
package com.ixrivik.riserkit.usertracking.userevents;

import com.google.gson.annotations.Expose;

public final class AppUpdateConfirm implements UserEvent {

    public static final AppUpdateConfirm INSTANCE = new AppUpdateConfirm();

    @Expose
    private static final String identifier = "app_update_confirm";

    /**
     * Private constructor; callers reuse INSTANCE.
     */
    private AppUpdateConfirm() {
    }

    @Override
    public String getIdentifier() {
        return identifier;
    }
}
