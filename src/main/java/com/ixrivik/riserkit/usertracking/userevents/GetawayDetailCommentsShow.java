/*
 * A singleton event carrying no data beyond a static identifier, obtained only through INSTANCE.
 * getIdentifier returns the fixed "getaway_detail_comments_show" string on every call.
 */
package com.ixrivik.riserkit.usertracking.userevents;

import com.google.gson.annotations.Expose;

public final class GetawayDetailCommentsShow implements UserEvent {

    public static final GetawayDetailCommentsShow INSTANCE = new GetawayDetailCommentsShow();

    @Expose
    private static final String identifier = "getaway_detail_comments_show";

    private GetawayDetailCommentsShow() {
    }

    @Override
    public String getIdentifier() {
        return identifier;
    }
}
