/*
 * Describes a started bike-add action as a user event tagged with its source. Both fields are
 * marked for Gson export, and equality depends only on the source.
 */
package com.ixrivik.riserkit.usertracking.userevents;

import com.google.gson.annotations.Expose;

public final class GarageBikeAddStart implements UserEvent {

    @Expose
    private final GarageUserEvent.Companion.SOURCE source;
    @Expose
    private final String identifier;

    /**
     * Nothing checks source, so it may be null. The identifier is always the same literal, so
     * instances differ only by source.
     */
    public GarageBikeAddStart(GarageUserEvent.Companion.SOURCE source) {
        this.source = source;
        this.identifier = "garage_bike_add_start";
    }

    @Override
    public String getIdentifier() {
        return identifier;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof GarageBikeAddStart)) return false;
        GarageBikeAddStart garageBikeAddStart = (GarageBikeAddStart) other;
        // Source is compared by reference with ==. The constant identifier is not compared.
        return source == garageBikeAddStart.source;
    }

    @Override
    public int hashCode() {
        // A null source yields 0, so equal events, including those whose source is null, get equal
        // hashes.
        return (source == null) ? 0 : source.hashCode();
    }

    @Override
    public String toString() {
        return "GarageBikeAddStart(source=" + source + ")";
    }
}
