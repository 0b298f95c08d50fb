/*
 * Singleton user event carrying no data; getIdentifier returns
 * app_update_skip_install_flexible_update, read from a class-wide constant.
 */
package com.ixrivik.riserkit.usertracking.userevents;

import com.google.gson.annotations.Expose;

public final class AppUpdateSkipInstallFlexibleUpdate implements UserEvent {

    public static final AppUpdateSkipInstallFlexibleUpdate INSTANCE = new AppUpdateSkipInstallFlexibleUpdate();

    @Expose
    private static final String identifier = "app_update_skip_install_flexible_update";

    /**
     * Private, so callers must share INSTANCE.
     */
    private AppUpdateSkipInstallFlexibleUpdate() {
    }

    @Override
    public String getIdentifier() {
        return identifier;
    }
}
