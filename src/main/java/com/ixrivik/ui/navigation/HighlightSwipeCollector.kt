/*
 * Passes each highlight flag to the instruction view's highlight indicators.
 */
package com.ixrivik.ui.navigation

class HighlightSwipeCollector(
    private val activity: RiserTurnByTurnNavigationActivity
) {
    suspend fun emit(highlight: Boolean) {
        activity.binding.instructionView.setHighlightIndicatorsState(highlight)
    }
}
