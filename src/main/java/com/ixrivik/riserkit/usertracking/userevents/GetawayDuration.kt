package com.ixrivik.riserkit.usertracking.userevents

/**
 * Duration of a created getaway; the names are the reported values. It stands apart from the
 * other enums of GetawayUserEvent (a Java interface) because `short` can't name a Java constant.
 */
enum class GetawayDuration {
    short,
    day_trip,
    journey
}
