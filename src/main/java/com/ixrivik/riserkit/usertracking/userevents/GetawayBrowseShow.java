/*
 * A fieldless event object reached only through INSTANCE, since its constructor is private.
 * getIdentifier returns the fixed "getaway_browse_show" string.
 */
package com.ixrivik.riserkit.usertracking.userevents;

import com.google.gson.annotations.Expose;

public final class GetawayBrowseShow implements UserEvent {

    public static final GetawayBrowseShow INSTANCE = new GetawayBrowseShow();

    @Expose
    private static final String identifier = "getaway_browse_show";

    private GetawayBrowseShow() {
    }

    @Override
    public String getIdentifier() {
        return identifier;
    }
}
