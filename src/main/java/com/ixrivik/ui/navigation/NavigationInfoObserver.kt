/*
 * Feeds every infos emission into a NavigationInfoCollector, and a newer list cancels any
 * unfinished emit.
 */
package com.ixrivik.ui.navigation

import kotlinx.coroutines.flow.collectLatest

class NavigationInfoObserver(
    private val activity: RiserTurnByTurnNavigationActivity
) {
    suspend fun observe() {
        val collector = NavigationInfoCollector(activity)
        activity.navigationViewModel.infos.collectLatest(collector::emit)
    }
}
