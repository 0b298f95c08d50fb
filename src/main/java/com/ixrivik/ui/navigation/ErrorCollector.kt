/*
 * Shows each error passed to emit through the activity's throwable display.
 */
package com.ixrivik.ui.navigation

import app.ui.showActivityThrowable
class ErrorCollector(
    private val activity: RiserTurnByTurnNavigationActivity
) {
    suspend fun emit(e: Exception) {
        activity.showActivityThrowable(e)
    }
}
