/*
 * A single shared event that reports the identifier "tos__accept"; callers use INSTANCE because
 * the constructor is private and takes no data.
 */
package com.ixrivik.riserkit.usertracking.userevents;

import com.google.gson.annotations.Expose;

public final class TosAccept implements UserEvent {

    public static final TosAccept INSTANCE = new TosAccept();

    @Expose
    private static final String identifier = "tos__accept";

    private TosAccept() {
    }

    @Override
    public String getIdentifier() {
        return identifier;
    }

}
