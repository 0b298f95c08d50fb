/*
 * Label and icon pairing for one header tab of the group detail screen.
 */
package com.ixrivik.ui.group

import androidx.compose.ui.graphics.vector.ImageVector

private data class GroupHeaderNavItem(
    val label: String,
    val icon: ImageVector,
    val tab: GroupDetailViewModel.Tab,
)
