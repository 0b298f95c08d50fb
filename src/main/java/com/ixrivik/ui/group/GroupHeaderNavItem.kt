package com.ixrivik.ui.group

import q2.d_2

/**
 * Pairs a header tab with its label and icon.
 */
private data class GroupHeaderNavItem(
    val label: String,
    val icon: d_2,
    val tab: GroupTab,
)
