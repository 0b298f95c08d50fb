/*
 * Single shared user event carrying no data beyond a constant identifier; getAttributes and
 * getJsonAttributes simply forward to the UserEvent interface defaults.
 */
package com.ixrivik.riserkit.usertracking.userevents;

import com.google.gson.annotations.Expose;

import java.util.Map;

import org.json.JSONObject;

public final class GroupInviteAccept implements UserEvent {

    /**
     * Built eagerly once; with the private constructor, every reference to this event is the same
     * object.
     */
    public static final GroupInviteAccept INSTANCE = new GroupInviteAccept();

    private GroupInviteAccept() {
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

    @Expose private static final String identifier = "group_invite_accept";
}
