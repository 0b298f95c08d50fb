/*
 * Maps the enabled flag and countdown state to an auto-pause state: enabled gives None, a
 * CountDown gives AutoPause with its seconds, and anything else gives null.
 */
package com.ixrivik.ui.navigation

import com.ixrivik.ui.navigation.RiserTurnByTurnNavigationViewModel.AutoPauseState
import com.ixrivik.ui.navigation.RiserTurnByTurnNavigationViewModel.CountDownState
import com.ixrivik.ui.navigation.RiserTurnByTurnNavigationViewModel.CountDownState.CountDown

internal fun invokeTyped(enabled: Boolean, countDownState: CountDownState?): AutoPauseState? {
    if (enabled) {
        return AutoPauseState.None
    }

    return when (countDownState) {
        is CountDown -> AutoPauseState.AutoPause(countDownState.sec)
        else -> null
    }
}
