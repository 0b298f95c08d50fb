/*
 * Three heights, in Dp, that size a group header and its sections.
 */
package app.group

import androidx.compose.ui.unit.Dp

internal data class GroupHeaderLayoutMetrics(
    val containerHeight: Dp,
    val contentHeight: Dp,
    val navSectionHeight: Dp,
)
