/*
 * A fieldless event with one shared INSTANCE and no way to build others. getIdentifier always
 * returns the constant "getaway_delete" string.
 */
package com.ixrivik.riserkit.usertracking.userevents;

import com.google.gson.annotations.Expose;

public final class GetawayDelete implements UserEvent {

    public static final GetawayDelete INSTANCE = new GetawayDelete();

    @Expose
    private static final String identifier = "getaway_delete";

    private GetawayDelete() {
    }

    @Override
    public String getIdentifier() {
        return identifier;
    }
}
