/*
 * Shows the pause status view while paused and hides it otherwise.
 */
package com.ixrivik.ui.navigation

import android.view.View

class PauseStatusCollector(
    private val activity: RiserTurnByTurnNavigationActivity
) {
    suspend fun emitBoolean(paused: Boolean) {
        if (paused) {
            activity.binding.pauseStatus.visibility = View.VISIBLE
        } else {
            // GONE is used instead of INVISIBLE, so the hidden view takes up no layout space.
            activity.binding.pauseStatus.visibility = View.GONE
        }
    }
}
