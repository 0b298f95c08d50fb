/*
 * Holds unchecked fragment arguments; either field may be missing before parsing.
 */
package app.statistics

data class PaginatedStatisticFragmentRawArgs(
    val timeFrameName: String?,
    val startDateMillis: Long?
)
