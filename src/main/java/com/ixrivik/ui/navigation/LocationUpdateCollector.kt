/*
 * Forwards each non-null stats snapshot to updateTrackedInfos and ignores null ones.
 */
package com.ixrivik.ui.navigation

import tracking.StatsSnapshot

internal suspend fun RiserTurnByTurnNavigationViewModel.collectLocation(stats: StatsSnapshot?) {
    if (stats != null) {
        updateTrackedInfos(stats)
    }
}
