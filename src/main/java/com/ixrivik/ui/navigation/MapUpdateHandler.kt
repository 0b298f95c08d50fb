package com.ixrivik.ui.navigation

import org.maplibre.navigation.android.navigation.v5.models.a1_2

internal suspend fun mapUpdateHandler(
  instruction: a1_2?,
  activity: RiserTurnByTurnNavigationActivity
) {
  // A null instruction leaves the last shown instruction on screen.
  if (instruction != null) {
    activity.binding.instructionView.update(instruction)
  }
}
