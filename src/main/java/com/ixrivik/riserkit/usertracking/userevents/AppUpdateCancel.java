/*
 * User event reporting a cancelled app update with one boolean, user_cancel, alongside the fixed
 * identifier app_update_cancel; a new object is built per report, and objects compare by that
 * flag.
 */
package com.ixrivik.riserkit.usertracking.userevents;

import com.google.gson.annotations.Expose;

public final class AppUpdateCancel implements UserEvent {

    @Expose
    private final boolean user_cancel;

    @Expose
    private final String identifier = "app_update_cancel";

    public AppUpdateCancel(boolean user_cancel) {
        this.user_cancel = user_cancel;
    }

    @Override
    public String getIdentifier() {
        return identifier;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof AppUpdateCancel)) {
            return false;
        }
        AppUpdateCancel other = (AppUpdateCancel) o;
        // identifier is the same constant in every object, so only the flag decides equality.
        return user_cancel == other.user_cancel;
    }

    @Override
    public int hashCode() {
        // Boolean.hashCode gives 1231 for true and 1237 for false.
        return Boolean.hashCode(user_cancel);
    }

    @Override
    public String toString() {
        return "AppUpdateCancel(user_cancel=" + user_cancel + ")";
    }
}
