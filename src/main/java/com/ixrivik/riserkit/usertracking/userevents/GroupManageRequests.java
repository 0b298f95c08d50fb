/*
 * Singleton group event for showing pending requests; its identifier ends in _show, unlike the
 * class name.
 */
package com.ixrivik.riserkit.usertracking.userevents;

import com.google.gson.annotations.Expose;

import java.util.Map;

public final class GroupManageRequests implements GroupUserEvent {

    public final static GroupManageRequests INSTANCE = new GroupManageRequests();

    @Expose
    private final static String identifier = "group_manage_requests_show";

    private GroupManageRequests() {}

    @Override
    public Map<String, Object> getAttributes() {
        // Attributes are delegated to GroupUserEvent's default, which forwards to UserEvent's.
        return GroupUserEvent.DefaultImpls.getAttributes(this);
    }

    @Override
    public String getIdentifier() {
        return identifier;
    }
}
