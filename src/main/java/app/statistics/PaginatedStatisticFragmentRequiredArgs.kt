/*
 * Holds parsed fragment arguments: a validated time frame and an optional start date.
 */
package app.statistics

import app.calendar.model.TimeFrame
import java.util.Date

data class PaginatedStatisticFragmentRequiredArgs(
    val timeFrame: TimeFrame,
    val startDate: Date?
)
