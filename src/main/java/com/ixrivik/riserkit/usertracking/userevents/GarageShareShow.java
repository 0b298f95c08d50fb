/*
 * Describes a share-screen display as a user event tagged with its source. Both fields are marked
 * for Gson export, and equality and hashing depend on the source alone.
 */
package com.ixrivik.riserkit.usertracking.userevents;

import com.google.gson.annotations.Expose;

public final class GarageShareShow implements UserEvent {

    @Expose
    private final GarageUserEvent.Companion.SOURCE source;

    @Expose
    private final String identifier;

    /**
     * Nothing checks source, so null is allowed. The identifier is always
     * "garage_bike_share_show", so getIdentifier reports that string rather than one built from
     * the class name.
     */
    public GarageShareShow(GarageUserEvent.Companion.SOURCE source) {
        this.source = source;
        this.identifier = "garage_bike_share_show";
    }

    @Override
    public String getIdentifier() {
        return identifier;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof GarageShareShow)) return false;
        GarageShareShow garageShareShow = (GarageShareShow) other;
        // Source is compared by reference with ==. The identifier is skipped because every
        // instance holds the same value.
        return source == garageShareShow.source;
    }

    @Override
    public int hashCode() {
        // Maps a null source to 0, so equal events, null-source ones included, share a hash.
        return (source == null) ? 0 : source.hashCode();
    }

    @Override
    public String toString() {
        return "GarageShareShow(source=" + source + ")";
    }
}
