/*
 * Pushes a banner instruction into the instruction view; a null instruction leaves the current
 * banner unchanged.
 */
package com.ixrivik.ui.navigation

import org.maplibre.navigation.android.navigation.v5.models.BannerInstructions

internal suspend fun mapUpdateHandler(
  instruction: BannerInstructions?,
  activity: RiserTurnByTurnNavigationActivity
) {
  if (instruction != null) {
    activity.binding.instructionView.updateBanner(instruction)
  }
}
