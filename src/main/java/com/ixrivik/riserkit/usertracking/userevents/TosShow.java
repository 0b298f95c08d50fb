/*
 * A payload-free event whose getIdentifier returns the constant "tos__show"; the private
 * constructor means every caller reuses the single INSTANCE.
 */
package com.ixrivik.riserkit.usertracking.userevents;

import com.google.gson.annotations.Expose;

public final class TosShow implements UserEvent {

    public static final TosShow INSTANCE = new TosShow();

    @Expose
    private static final String identifier = "tos__show";

    private TosShow() {
    }

    @Override
    public String getIdentifier() {
        return identifier;
    }

}
