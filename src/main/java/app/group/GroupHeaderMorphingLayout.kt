/*
 * Positions and sizes, all in Dp, for the header's cover, avatar, title, details and navigation
 * row, each given its own coordinates.
 */
package app.group

import androidx.compose.ui.unit.Dp

internal data class GroupHeaderMorphingLayout(
    val coverHeight: Dp,
    val horizontalPadding: Dp,
    val avatarSize: Dp,
    val avatarX: Dp,
    val avatarY: Dp,
    val titleX: Dp,
    val titleY: Dp,
    val titleWidth: Dp,
    val detailsY: Dp,
    val navHorizontalPadding: Dp,
    val navItemSpacing: Dp,
    val navBottomPadding: Dp,
)
