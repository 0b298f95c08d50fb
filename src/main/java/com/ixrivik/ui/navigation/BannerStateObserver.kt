/*
 * Mirrors the view model's auto-pause countdown into the activity's info banner: while a pause is
 * pending the banner shows a formatted seconds message, and otherwise it is hidden.
 */
package com.ixrivik.ui.navigation

import android.view.View
import com.ixrivik.R
import kotlinx.coroutines.flow.collectLatest

class BannerStateObserver(
    private val activity: RiserTurnByTurnNavigationActivity
) {

    suspend fun observe() {
        // observe suspends for as long as the flow is collected, so the caller must launch it in a
        // coroutine that the activity owns.
        activity.navigationViewModel.autoPauseState.collectLatest { autoPauseState ->
            val etaText = when (autoPauseState) {
                is RiserTurnByTurnNavigationViewModel.AutoPauseState.AutoPause ->
                    activity.getString(R.string.Auto_Pause_starting_in__0025_0040, autoPauseState.sec)
                // No countdown (or no state) gives null text, which hides the banner below.
                RiserTurnByTurnNavigationViewModel.AutoPauseState.None, null -> null
            }
            activity.binding.userInfoBanner.text = etaText
            // Visibility is driven by the same text, so a state of AutoPause with sec 5 shows the
            // message, and null or empty text sets GONE.
            activity.binding.userInfoBanner.visibility = if (!etaText.isNullOrEmpty()) View.VISIBLE else View.GONE
        }
    }
}
