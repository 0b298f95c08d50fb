/*
 * Singleton section event with identifier section_like, for liking a section.
 */
package com.ixrivik.riserkit.usertracking.userevents;

import com.google.gson.annotations.Expose;

import java.util.Map;

public final class SectionLike implements SectionUserEvent {

    public final static SectionLike INSTANCE = new SectionLike();

    @Expose
    private final static String identifier = "section_like";

    private SectionLike() {}

    @Override
    public Map<String, Object> getAttributes() {
        // Attributes come from SectionUserEvent's shared default, not from this class.
        return SectionUserEvent.DefaultImpls.getAttributes(this);
    }

    @Override
    public String getIdentifier() {
        return identifier;
    }
}
