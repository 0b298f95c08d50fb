/*
 * Lists the pack member status kinds, each with a sort order, a critical flag, a string key and a
 * default status time.
 */
package com.ixrivik.riserkit.datasource.model.definition.quanomex

/**
 * The order values differ from declaration order: HAZARD_LIGHT is 0, NEEDS_FUEL is 1 and SLOW_DOWN
 * is 10. Every constant passes false for critical.
 */
enum class PackMemberStatus(val order: Int, val critical: Boolean, val key: String, val defaultStatusTime: Int) {
    NEEDS_FUEL(1, false, "needs_fuel", 8000),
    NEEDS_STOP(2, false, "needs_stop", 8000),
    SLOW_DOWN(10, false, "slowDown", 8000),
    FOLLOW(8, false, "follow", 8000),
    TOO_FAR_AWAY(3, false, "too_far_away", 8000),
    MEMBER_REMOVED(7, false, "member_removed", 8000),
    LOW_BATTERY(4, false, "low_battery", 5000),
    OFFLINE(5, false, "offline", 5000),
    MEMBER_ADDED(6, false, "member_added", 5000),
    READY_TO_RACE(9, false, "readyToRace", 5000),
    HAZARD_LIGHT(0,  false, "hazard_light", 5000);

    companion object {
    }
}
