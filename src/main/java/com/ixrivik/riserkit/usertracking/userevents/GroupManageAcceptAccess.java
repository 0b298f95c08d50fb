/*
 * Singleton group event for accepting an access request; its identifier
 * group_manage_request_accept differs in wording from the class name.
 */
package com.ixrivik.riserkit.usertracking.userevents;

import com.google.gson.annotations.Expose;

import java.util.Map;

public final class GroupManageAcceptAccess implements GroupUserEvent {

    public final static GroupManageAcceptAccess INSTANCE = new GroupManageAcceptAccess();

    @Expose
    private final static String identifier = "group_manage_request_accept";

    private GroupManageAcceptAccess() {}

    @Override
    public Map<String, Object> getAttributes() {
        // Attributes come from GroupUserEvent's shared default implementation.
        return GroupUserEvent.DefaultImpls.getAttributes(this);
    }

    @Override
    public String getIdentifier() {
        return identifier;
    }
}
