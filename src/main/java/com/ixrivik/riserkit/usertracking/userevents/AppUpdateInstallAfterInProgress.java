/*
 * Field-less user event shared as one INSTANCE; its getIdentifier returns the static constant
 * app_update_install_after_in_progress.
 */
package com.ixrivik.riserkit.usertracking.userevents;

import com.google.gson.annotations.Expose;

public final class AppUpdateInstallAfterInProgress implements UserEvent {

    public static final AppUpdateInstallAfterInProgress INSTANCE = new AppUpdateInstallAfterInProgress();

    @Expose
    private static final String identifier = "app_update_install_after_in_progress";

    /**
     * Private, so no instance exists beyond INSTANCE.
     */
    private AppUpdateInstallAfterInProgress() {
    }

    @Override
    public String getIdentifier() {
        return identifier;
    }
}
