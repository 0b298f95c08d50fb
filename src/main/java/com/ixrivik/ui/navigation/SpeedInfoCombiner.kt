package com.ixrivik.ui.navigation

import com.ixrivik.ui.navigation.RiserTurnByTurnNavigationViewModel.SpeedLimitInfo

/**
 * A missing speed hides the whole info; a missing limit shows as empty text, e.g. (null, 50) gives
 * "" and "50", not over.
 */
internal fun combineSpeedInfo(speedLimit: Int?, speed: Int?): SpeedLimitInfo? {
    if (speed == null) return null
    // Without a known limit the speed never counts as above it
    return SpeedLimitInfo(
        "${speedLimit ?: ""}",
        "$speed",
        speed > (speedLimit ?: Int.MAX_VALUE)
    )
}
