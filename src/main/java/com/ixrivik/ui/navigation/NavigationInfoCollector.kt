/*
 * Pushes each list of navigation infos to the instruction view for display.
 */
package com.ixrivik.ui.navigation

class NavigationInfoCollector(
    private val activity: RiserTurnByTurnNavigationActivity
) {
    suspend fun emit(infos: List<RiserTurnByTurnNavigationViewModel.NavigationInfo>) {
        activity.binding.instructionView.setNavigationInfo(infos)
    }
}
