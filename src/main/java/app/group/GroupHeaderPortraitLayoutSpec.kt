/*
 * Groups the Dp measurements for a portrait group header into one immutable value. Separate fields
 * hold the expanded and collapsed offsets and spacings for the avatar, title and details, beside
 * the meta row, note, nav section and padding sizes.
 */
package app.group

import androidx.compose.ui.unit.Dp

internal data class GroupHeaderPortraitLayoutSpec(
    val horizontalPadding: Dp,
    val titleTrailingPadding: Dp,
    val coverMaxHeight: Dp,
    val avatarExpandedSize: Dp,
    val avatarCollapsedStart: Dp,
    val titleExpandedSpacing: Dp,
    val titleCollapsedSpacingFromAvatar: Dp,
    val titleCollapsedTopOffset: Dp,
    val detailsTopSpacing: Dp,
    val detailsCollapsedTopOffset: Dp,
    val metaRowHeight: Dp,
    val metaRowSpacing: Dp,
    val noteTopSpacing: Dp,
    val noteActionTopSpacing: Dp,
    val noteActionHeight: Dp,
    val contentBottomPadding: Dp,
    val expandedNavSectionHeight: Dp,
    val navBottomPadding: Dp,
    val navHorizontalPadding: Dp,
    val navItemSpacing: Dp,
)
