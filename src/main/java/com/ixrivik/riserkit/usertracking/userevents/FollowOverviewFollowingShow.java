/*
 * Tracking event for the following overview being shown, holding a logged_in_user flag. It is
 * built as a value class in which the constructor, copy, equality, hashing and toString all
 * revolve around that one field.
 */
package com.ixrivik.riserkit.usertracking.userevents;

import com.google.gson.annotations.Expose;

import java.util.Map;

import org.json.JSONObject;

public final class FollowOverviewFollowingShow implements UserEvent {
    /**
     * Gson serializes this under its own name, logged_in_user, because it has no SerializedName.
     */
    @Expose
    private final boolean logged_in_user;

    @Expose
    private final String identifier = "follow_overview_following_show";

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

    public boolean getLogged_in_user() {
        return logged_in_user;
    }

    public FollowOverviewFollowingShow(boolean logged_in_user) {
        this.logged_in_user = logged_in_user;
    }

    public boolean component1() {
        return this.logged_in_user;
    }

    /**
     * Returns a fresh event, because the final field cannot change in place.
     */
    public FollowOverviewFollowingShow copy(boolean logged_in_user) {
        return new FollowOverviewFollowingShow(logged_in_user);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof FollowOverviewFollowingShow)) return false;
        FollowOverviewFollowingShow that = (FollowOverviewFollowingShow) other;
        return this.logged_in_user == that.logged_in_user;
    }

    @Override
    public int hashCode() {
        // Gives 1231 when the flag is true and 1237 when it is false, so two equal events always
        // hash alike.
        return Boolean.hashCode(this.logged_in_user);
    }

    @Override
    public String toString() {
        // For example, an event built with false prints as
        // FollowOverviewFollowingShow(logged_in_user=false).
        return "FollowOverviewFollowingShow(logged_in_user=" + logged_in_user + ')';
    }
}
