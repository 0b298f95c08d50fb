/*
 * Payload-free user event available only as INSTANCE; getIdentifier reports
 * app_update_install_flexible_update on every call.
 */
package com.ixrivik.riserkit.usertracking.userevents;

import com.google.gson.annotations.Expose;

public final class AppUpdateInstallFlexibleUpdate implements UserEvent {

    public static final AppUpdateInstallFlexibleUpdate INSTANCE = new AppUpdateInstallFlexibleUpdate();

    @Expose
    private static final String identifier = "app_update_install_flexible_update";

    /**
     * Private, keeping construction inside the class.
     */
    private AppUpdateInstallFlexibleUpdate() {
    }

    @Override
    public String getIdentifier() {
        return identifier;
    }
}
