/*
 * Turns raw fragment arguments into typed ones: the time frame name must be present and match a
 * TimeFrame constant name exactly, or parsing throws IllegalStateException, while a missing start
 * date simply becomes null.
 */
package app.statistics

import app.calendar.model.TimeFrame

object PaginatedStatisticFragmentArgsMapper {
    fun parse(rawArgs: PaginatedStatisticFragmentRawArgs): PaginatedStatisticFragmentRequiredArgs {
        val timeFrameName = rawArgs.timeFrameName
            ?: throw IllegalStateException("Missing required argument: ARG_TIME_FRAME")
        val timeFrame = TimeFrame.values().firstOrNull { it.name == timeFrameName }
            ?: throw IllegalStateException("Invalid argument ARG_TIME_FRAME: $timeFrameName")
        val startDate = rawArgs.startDateMillis?.let { java.util.Date(it) }
        return PaginatedStatisticFragmentRequiredArgs(timeFrame, startDate)
    }
}
