/*
 * Holds the measured title and note heights and whether the note overflows.
 */
package app.group

import androidx.compose.ui.unit.Dp

internal data class GroupHeaderTextLayout(
    val titleHeight: Dp,
    val noteHeight: Dp,
    val noteHasOverflow: Boolean,
)
