/*
 * Turns a pack member status into a localized message through the current environment's context,
 * passing the user name and distance as the first and second format arguments.
 */
package com.ixrivik.util

import com.ixrivik.R
import com.ixrivik.riserkit.datasource.model.definition.quanomex.PackMemberStatus
import app.environment.RiserKitEnvironment

/**
 * Every branch passes both arguments in the same order; Java formatting ignores surplus arguments,
 * so a string that shows only the name still works, but one expecting them in the other order
 * would not.
 */
fun PackMemberStatus.formatPackMemberStatus(userName: String, distance: String): String {
    // The when is an expression with no else, so a new PackMemberStatus constant fails compilation
    // until it gets a branch and string here.
    return when (this) {
        // The context is read from RiserKitEnvironment.current at call time, so the environment
        // must be set up before any status is formatted.
        PackMemberStatus.TOO_FAR_AWAY -> RiserKitEnvironment.current.context.getString(
            R.string._00251_0040_is_more_than_00251_0040_away,
            userName,
            distance,
        )

        PackMemberStatus.NEEDS_FUEL -> RiserKitEnvironment.current.context.getString(
            R.string._0025_0040_needs_fuel,
            userName,
            distance,
        )

        PackMemberStatus.NEEDS_STOP -> RiserKitEnvironment.current.context.getString(
            R.string._0025_0040_needs_stop,
            userName,
            distance,
        )

        PackMemberStatus.LOW_BATTERY -> RiserKitEnvironment.current.context.getString(
            R.string._0025_0040_has_low_battery,
            userName,
            distance,
        )

        PackMemberStatus.OFFLINE -> RiserKitEnvironment.current.context.getString(
            R.string._0025_0040_is_offline,
            userName,
            distance,
        )

        PackMemberStatus.HAZARD_LIGHT -> RiserKitEnvironment.current.context.getString(
            R.string._0025_0040_turned_on_hazardlights,
            userName,
            distance,
        )

        PackMemberStatus.MEMBER_ADDED -> RiserKitEnvironment.current.context.getString(
            R.string._0025_0040_joined_the_pack,
            userName,
            distance,
        )

        PackMemberStatus.MEMBER_REMOVED -> RiserKitEnvironment.current.context.getString(
            R.string._0025_0040_left_the_pack,
            userName,
            distance,
        )

        PackMemberStatus.FOLLOW -> RiserKitEnvironment.current.context.getString(
            R.string.follow_0025_0040,
            userName,
            distance,
        )

        PackMemberStatus.READY_TO_RACE -> RiserKitEnvironment.current.context.getString(
            R.string._0025_0040_is_ready_to_race,
            userName,
            distance,
        )

        PackMemberStatus.SLOW_DOWN -> RiserKitEnvironment.current.context.getString(
            R.string._0025_0040_says_to_slow_down,
            userName,
            distance,
        )
    }
}
