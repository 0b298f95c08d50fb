/*
 * A payload-free event whose getIdentifier returns the constant "tos__decline"; since the
 * constructor is private, callers reuse INSTANCE rather than building new objects.
 */
package com.ixrivik.riserkit.usertracking.userevents;

import com.google.gson.annotations.Expose;

public final class TosDecline implements UserEvent {

    public static final TosDecline INSTANCE = new TosDecline();

    @Expose
    private static final String identifier = "tos__decline";

    private TosDecline() {
    }

    @Override
    public String getIdentifier() {
        return identifier;
    }

}
