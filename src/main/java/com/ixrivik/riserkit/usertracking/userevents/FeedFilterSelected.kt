/*
 * Tracking event reporting which feed filter was selected; the filter may be null.
 */
package com.ixrivik.riserkit.usertracking.userevents

import com.google.gson.annotations.Expose

data class FeedFilterSelected(
    @Expose val filter: Filter?
) : UserEvent {
    companion object {
        /**
         * Gson writes enum constants by name, so blog_posts is sent as the string blog_posts.
         */
        enum class Filter {
            trips,
            bikes,
            garage,
            postings,
            blog_posts,
            getaways,
            challenges,
            achievements,
            suggestions
        }
    }

    @Expose
    override val identifier = "feed_filter_selected"
}
