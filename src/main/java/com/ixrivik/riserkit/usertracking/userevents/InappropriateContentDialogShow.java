/*
 * Parameterless user event held as one shared INSTANCE; its identifier is the constant below, and
 * building the attribute map and JSON is left to the UserEvent interface.
 */
package com.ixrivik.riserkit.usertracking.userevents;

import com.google.gson.annotations.Expose;

import java.util.Map;

import org.json.JSONObject;

public final class InappropriateContentDialogShow implements UserEvent {

    public static final InappropriateContentDialogShow INSTANCE = new InappropriateContentDialogShow();

    private InappropriateContentDialogShow() {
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
     * The past-tense form "shown" is the exact string getIdentifier reports.
     */
    @Expose private static final String identifier = "inappropriate_content_dialog_shown";
}
