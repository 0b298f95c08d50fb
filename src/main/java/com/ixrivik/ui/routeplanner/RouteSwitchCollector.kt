/*
 * When enabled is true, copies the remote config lock flag into featureEnabledState; false changes
 * nothing.
 */
package com.ixrivik.ui.routeplanner

class RouteSwitchCollector(
    private val viewModel: RoutePlannerViewModel,
) {
    suspend fun collectEnabled(enabled: Boolean) {
        if (enabled) {
            viewModel.featureEnabledState.value = viewModel.remoteConfigInterface.isLockCurvyRoutingForBasicEnabled
        }
    }
}
