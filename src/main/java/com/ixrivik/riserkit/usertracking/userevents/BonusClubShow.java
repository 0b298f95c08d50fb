/*
 * Tracking event for the bonus club screen being shown. It is stateless, so one shared instance
 * serves every report, and only the identifier differs from the sibling singleton events.
 */
package com.ixrivik.riserkit.usertracking.userevents;

import com.google.gson.annotations.Expose;

import java.util.Map;

import org.json.JSONObject;

public final class BonusClubShow implements UserEvent {
    public static final BonusClubShow INSTANCE = new BonusClubShow();

    @Expose
    private static final String identifier = "bonus_club_show";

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
     * The private constructor keeps INSTANCE as the sole object.
     */
    private BonusClubShow() {
    }
}
