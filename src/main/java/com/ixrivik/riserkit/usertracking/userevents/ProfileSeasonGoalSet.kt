/*
 * User event holding a distance goal and a duration, along with source and unit enums from
 * ProfileUserEvent. By default, Gson writes the enums by their constant names.
 */
package com.ixrivik.riserkit.usertracking.userevents

import com.google.gson.annotations.Expose

data class ProfileSeasonGoalSet(
    @Expose private val source: ProfileUserEvent.Companion.SOURCE,
    @Expose private val distance_goal: Int,
    @Expose private val duration: Int,
    @Expose private val unit: ProfileUserEvent.Companion.UNIT
) : UserEvent {
    @Expose
    override val identifier: String = "profile_season_goal_set"
}
