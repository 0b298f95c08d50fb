/*
 * Singleton group event with identifier group_edit_show.
 */
package com.ixrivik.riserkit.usertracking.userevents;

import com.google.gson.annotations.Expose;

import java.util.Map;

public final class GroupEditShow implements GroupUserEvent {

    public final static GroupEditShow INSTANCE = new GroupEditShow();

    @Expose
    private final static String identifier = "group_edit_show";

    /**
     * Private, so callers use INSTANCE.
     */
    private GroupEditShow() {}

    @Override
    public Map<String, Object> getAttributes() {
        // Attributes come from GroupUserEvent's shared default rather than this class.
        return GroupUserEvent.DefaultImpls.getAttributes(this);
    }

    @Override
    public String getIdentifier() {
        return identifier;
    }
}
