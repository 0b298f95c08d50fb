/*
 * Pairs a chosen feed filter with its optional analytics value.
 */
package app.feed

import com.ixrivik.riserkit.usertracking.userevents.FeedFilterSelected

data class NewFeedFilterSelection(
    val filter: FeedFilter,
    val analyticsFilter: FeedFilterSelected.Companion.Filter?,
)
