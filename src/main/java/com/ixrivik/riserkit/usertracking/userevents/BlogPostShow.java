/*
 * Tracking event for a blog post being shown, with no per-event data. Callers use the single
 * INSTANCE, which returns a constant identifier.
 */
package com.ixrivik.riserkit.usertracking.userevents;

import com.google.gson.annotations.Expose;

import java.util.Map;

import org.json.JSONObject;

public final class BlogPostShow implements UserEvent {
    public static final BlogPostShow INSTANCE = new BlogPostShow();

    @Expose
    private static final String identifier = "blog_post_show";

    /**
     * Both attribute overrides only delegate, so any change to the interface defaults applies here
     * too.
     */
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

    private BlogPostShow() {
    }
}
