/*
 * A single shared event with no per-use data, exposed as INSTANCE. getIdentifier always reports
 * the constant "getaway_comment" string.
 */
package com.ixrivik.riserkit.usertracking.userevents;

import com.google.gson.annotations.Expose;

public final class GetawayComment implements UserEvent {

    public static final GetawayComment INSTANCE = new GetawayComment();

    @Expose
    private static final String identifier = "getaway_comment";

    private GetawayComment() {
    }

    @Override
    public String getIdentifier() {
        return identifier;
    }
}
