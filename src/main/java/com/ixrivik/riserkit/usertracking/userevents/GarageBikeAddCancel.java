/*
 * Describes a cancelled bike-add action as a user event that carries the source it came from. Both
 * fields are marked for Gson export, and two events count as equal when their source matches.
 */
package com.ixrivik.riserkit.usertracking.userevents;

import com.google.gson.annotations.Expose;

public final class GarageBikeAddCancel implements UserEvent {

    @Expose
    private final GarageUserEvent.Companion.SOURCE source;
    @Expose
    private final String identifier;

    /**
     * Nothing checks source, so null is accepted. The identifier gets the same literal in every
     * instance, which leaves source as the only part that differs.
     */
    public GarageBikeAddCancel(GarageUserEvent.Companion.SOURCE source) {
        this.source = source;
        this.identifier = "garage_bike_add_cancel";
    }

    @Override
    public String getIdentifier() {
        return identifier;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof GarageBikeAddCancel)) return false;
        GarageBikeAddCancel garageBikeAddCancel = (GarageBikeAddCancel) other;
        // Source is compared with ==, so this is reference equality. The identifier is left out
        // because it holds the same value in every instance.
        return source == garageBikeAddCancel.source;
    }

    @Override
    public int hashCode() {
        // A null source hashes to 0. Otherwise this uses the source's own hash, which keeps it
        // consistent with equals.
        return (source == null) ? 0 : source.hashCode();
    }

    @Override
    public String toString() {
        return "GarageBikeAddCancel(source=" + source + ")";
    }
}
