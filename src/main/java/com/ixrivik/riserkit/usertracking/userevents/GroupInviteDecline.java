/*
 * Parameterless user event exposed only through INSTANCE; the identifier constant distinguishes
 * it, and attribute retrieval is left to UserEvent's default methods.
 */
package com.ixrivik.riserkit.usertracking.userevents;

import com.google.gson.annotations.Expose;

import java.util.Map;

import org.json.JSONObject;

public final class GroupInviteDecline implements UserEvent {

    public static final GroupInviteDecline INSTANCE = new GroupInviteDecline();

    private GroupInviteDecline() {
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

    /**
     * getIdentifier returns this unchanged; as a static constant it is not per-instance state.
     */
    @Expose private static final String identifier = "group_invite_decline";
}
