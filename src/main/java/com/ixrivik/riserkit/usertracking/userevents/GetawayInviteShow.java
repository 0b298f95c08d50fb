/*
 * One shared, stateless user event instance whose only distinguishing data is the identifier
 * constant, while the attribute map and JSON come from the UserEvent defaults.
 */
package com.ixrivik.riserkit.usertracking.userevents;

import com.google.gson.annotations.Expose;

import java.util.Map;

import org.json.JSONObject;

public final class GetawayInviteShow implements UserEvent {

    /**
     * Created once at class load; the private constructor blocks any other instance.
     */
    public static final GetawayInviteShow INSTANCE = new GetawayInviteShow();

    private GetawayInviteShow() {
    }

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

    @Expose private static final String identifier = "getaway_invite_show";
}
