/*
 * Tracking event for the follow search screen being shown. One shared instance returns a fixed
 * identifier and leaves attribute building to the interface defaults.
 */
package com.ixrivik.riserkit.usertracking.userevents;

import com.google.gson.annotations.Expose;

import java.util.Map;

import org.json.JSONObject;

public final class FollowSearchShow implements UserEvent {
    public static final FollowSearchShow INSTANCE = new FollowSearchShow();

    /**
     * getIdentifier reports this string as is, so editing it changes what every caller receives.
     */
    @Expose
    private static final String identifier = "friends_search_show";

    @Override
    public Map<String, Object> getAttributes() {
        return UserEvent.super.getAttributes();
    }

    @Override
    public String getIdentifier() {
        return identifier;
    }

    @Override
    public JSONObject getJsonAttributes() {
        return UserEvent.super.getJsonAttributes();
    }

    private FollowSearchShow() {
    }
}
