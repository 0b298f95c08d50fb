/*
 * A shared event object whose getIdentifier always returns "support_show"; the private constructor
 * leaves INSTANCE as the only instance callers obtain.
 */
package com.ixrivik.riserkit.usertracking.userevents;

import com.google.gson.annotations.Expose;

public final class SupportShow implements UserEvent {

    public static final SupportShow INSTANCE = new SupportShow();

    @Expose
    private static final String identifier = "support_show";

    private SupportShow() {
    }

    @Override
    public String getIdentifier() {
        return identifier;
    }
}
