/*
 * An event carrying an int amount and the fixed identifier "tracking_photo_add"; equality, hash
 * and string form depend only on amount, so events with equal counts compare equal. Any int,
 * including zero or a negative value, is stored unchanged.
 */
package com.ixrivik.riserkit.usertracking.userevents;

import com.google.gson.annotations.Expose;

public final class TrackingPhotoAdd implements UserEvent {

    @Expose
    private final int amount;
    @Expose
    private final String identifier;

    public TrackingPhotoAdd(int amount) {
        this.amount = amount;
        this.identifier = "tracking_photo_add";
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof TrackingPhotoAdd)) {
            return false;
        }
        TrackingPhotoAdd other = (TrackingPhotoAdd) o;
        return amount == other.amount;
    }

    @Override
    public String getIdentifier() {
        return identifier;
    }

    @Override
    public int hashCode() {
        // Integer.hashCode returns the value itself, so an amount of 3 hashes to 3.
        return Integer.hashCode(amount);
    }

    @Override
    public String toString() {
        return "TrackingPhotoAdd(amount=" + amount + ")";
    }
}
