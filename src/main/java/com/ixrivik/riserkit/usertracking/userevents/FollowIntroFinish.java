/*
 * Tracking event for finishing the follow intro, carrying one flag for auto follow. Unlike the
 * stateless singleton events, it is a value class whose constructor, copy, equality and hashing
 * all turn on that flag.
 */
package com.ixrivik.riserkit.usertracking.userevents;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.Map;

import org.json.JSONObject;

public final class FollowIntroFinish implements UserEvent {
    /**
     * Gson writes this under the key auto_follow rather than the Java field name.
     */
    @Expose
    @SerializedName("auto_follow")
    private final boolean autoFollow;

    @Expose
    private final String identifier = "follow_intro_finish";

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

    public boolean getAutoFollow() {
        return autoFollow;
    }

    public FollowIntroFinish(boolean autoFollow) {
        this.autoFollow = autoFollow;
    }

    public boolean component1() {
        return this.autoFollow;
    }

    /**
     * Returns a new event rather than changing this one, since autoFollow is final.
     */
    public FollowIntroFinish copy(boolean autoFollow) {
        return new FollowIntroFinish(autoFollow);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof FollowIntroFinish)) return false;
        FollowIntroFinish that = (FollowIntroFinish) other;
        return this.autoFollow == that.autoFollow;
    }

    /**
     * Boolean.hashCode gives 1231 for true and 1237 for false, which keeps it consistent with
     * equals, since equals looks only at the flag.
     */
    @Override
    public int hashCode() {
        return Boolean.hashCode(this.autoFollow);
    }

    @Override
    public String toString() {
        // For example, an event built with true prints as FollowIntroFinish(autoFollow=true).
        return "FollowIntroFinish(autoFollow=" + autoFollow + ')';
    }
}
