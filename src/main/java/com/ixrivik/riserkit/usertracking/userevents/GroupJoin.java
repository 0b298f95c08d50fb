/*
 * Stateless singleton user event; getIdentifier yields the constant below and the two attribute
 * getters forward to the UserEvent defaults.
 */
package com.ixrivik.riserkit.usertracking.userevents;

import com.google.gson.annotations.Expose;

import java.util.Map;

import org.json.JSONObject;

public final class GroupJoin implements UserEvent {

    public static final GroupJoin INSTANCE = new GroupJoin();

    /**
     * The constructor is private, so callers obtain the event through INSTANCE and no two copies
     * exist.
     */
    private GroupJoin() {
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

    @Expose private static final String identifier = "group_join";
}
