/*
 * An event holding a TripUserEvent.Companion.SOURCE value and the fixed identifier
 * "trip_share_show", built fresh for each report. The equals, hashCode and toString methods use
 * only source, which may be null.
 */
package com.ixrivik.riserkit.usertracking.userevents;

import com.google.gson.annotations.Expose;

public final class TripShareShow implements UserEvent {

    @Expose
    private final TripUserEvent.Companion.SOURCE source;
    @Expose
    private final String identifier;

    public TripShareShow(TripUserEvent.Companion.SOURCE source) {
        this.source = source;
        this.identifier = "trip_share_show";
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof TripShareShow)) {
            return false;
        }
        TripShareShow other = (TripShareShow) o;
        // Compares source by reference, so two events with a null source are equal.
        return source == other.source;
    }

    @Override
    public String getIdentifier() {
        return identifier;
    }

    @Override
    public int hashCode() {
        // Returns 0 for a null source so that events equal under equals also share a hash.
        if (source == null) {
            return 0;
        }
        return source.hashCode();
    }

    @Override
    public String toString() {
        return "TripShareShow(source=" + source + ")";
    }

}
