/*
 * Asks the activity to rebuild its options menu after a mute-state emission.
 */
package com.ixrivik.ui.tripdetail

suspend fun invalidateMenuContinuation(activity: TripActivity, isMuted: Boolean?) {
    activity.invalidateMenu()
}
