/*
 * Fixed user event without fields, available as one shared instance; its identifier is a constant
 * and its attribute map and JSON defer to UserEvent.
 */
package com.ixrivik.riserkit.usertracking.userevents;

import com.google.gson.annotations.Expose;

import java.util.Map;

import org.json.JSONObject;

public final class GroupRequestAccess implements UserEvent {

    public static final GroupRequestAccess INSTANCE = new GroupRequestAccess();

    private GroupRequestAccess() {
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
        // Delegates to the interface default rather than building JSON here.
        return UserEvent.super.getJsonAttributes();
    }

    @Expose private static final String identifier = "group_request_access";
}
