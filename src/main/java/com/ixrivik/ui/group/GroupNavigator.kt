/*
 * Routes every group destination to the native screens or the web-based ones, depending on a user
 * setting. Each method makes the same check and then calls the matching entry point on either
 * GroupDetailActivity/GroupNativeActivity or GroupWebActivity. The openGroup methods only build an
 * Intent that the caller must launch; the other three start the activity themselves.
 */
package com.ixrivik.ui.group

import android.content.Context
import android.content.Intent
import app.environment.RiserKitEnvironment

object GroupNavigator {
    /**
     * The setting is read again on every call, so a change takes effect at the next navigation.
     */
    private fun isNativeGroupsEnabled(): Boolean =
        RiserKitEnvironment.current.userSettings.nativeGroupsEnabled

    fun openGroup(context: Context, groupId: Long): Intent =
        if (isNativeGroupsEnabled()) {
            GroupDetailActivity.intent(context, groupId)
        } else {
            GroupWebActivity.intent(context, groupId)
        }

    /**
     * targetId is passed through unchanged to whichever screen is chosen.
     */
    fun openGroupWithTarget(context: Context, groupId: Long, targetId: Long): Intent =
        if (isNativeGroupsEnabled()) {
            GroupDetailActivity.intentWithTarget(context, groupId, targetId)
        } else {
            GroupWebActivity.intentWithTarget(context, groupId, targetId)
        }

    /**
     * Starts the group page directly instead of returning an intent.
     */
    fun openGroupPage(context: Context, groupId: Long) {
        if (isNativeGroupsEnabled()) {
            GroupDetailActivity.start(context, groupId)
        } else {
            GroupWebActivity.start(context, groupId)
        }
    }

    /**
     * The list has its own native activity, which is separate from the detail screen used for a
     * single group.
     */
    fun openGroupList(context: Context) {
        if (isNativeGroupsEnabled()) {
            GroupNativeActivity.startList(context)
        } else {
            GroupWebActivity.startList(context)
        }
    }

    /**
     * Starts the group page for the given [postingId].
     */
    fun openGroupPosting(context: Context, groupId: Long, postingId: Long) {
        if (isNativeGroupsEnabled()) {
            GroupDetailActivity.startPosting(context, groupId, postingId)
        } else {
            GroupWebActivity.startPosting(context, groupId, postingId)
        }
    }
}
