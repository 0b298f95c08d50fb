/*
 * Kinds of timeline entries, each paired with an integer code from getType(): UNKNOWN is -1 and
 * the rest run 0 to 6.
 */
package com.ixrivik.riserkit.model.mapping;

public enum TimelineElementType {
    UNKNOWN(-1),
    BIKE(0),
    TRIP(1),
    POST(2),
    AD(3),
    USER_SUGGESTIONS(4),
    GETAWAY(5),
    DISCOUNT_OFFER(6);

    private final int type;

    TimelineElementType(int type) {
        this.type = type;
    }

    public final int getType() {
        return type;
    }
}
