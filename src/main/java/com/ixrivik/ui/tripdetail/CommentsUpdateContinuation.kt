/*
 * Hands the newest comment list to the activity's adapter, replacing the previous one.
 */
package com.ixrivik.ui.tripdetail

import com.ixrivik.riserkit.model.mapping.Comment

suspend fun commentsUpdateContinuation(activity: TripActivity, comments: List<Comment>) {
    activity.adapter.comments = comments
}
