/*
 * One shared INSTANCE stands for this payload-free user event; getIdentifier returns
 * bike_image_detail_show.
 */
package com.ixrivik.riserkit.usertracking.userevents;

import com.google.gson.annotations.Expose;

public final class BikeImageDetailShow implements UserEvent {

    public static final BikeImageDetailShow INSTANCE = new BikeImageDetailShow();

    @Expose
    private static final String identifier = "bike_image_detail_show";

    /**
     * Private; INSTANCE is the sole object.
     */
    private BikeImageDetailShow() {
    }

    @Override
    public String getIdentifier() {
        return identifier;
    }
}
