/*
 * Shows the navigation mute setting as an icon, with the sound-off drawable when muted and the
 * sound-on drawable otherwise.
 */
package com.ixrivik.ui.navigation

import com.ixrivik.R
import kotlinx.coroutines.flow.collectLatest

class SoundStateObserver(private val activity: RiserTurnByTurnNavigationActivity) {
    suspend fun observe() {
        activity.navigationViewModel.muteNavigationSounds.collectLatest { isMuted ->
            val soundButtonState = if (isMuted) R.drawable.ic_sound_off else R.drawable.ic_sound_on
            // Each emission replaces the image, so the icon follows the latest mute value.
            activity.binding.recenterButton.setImageResource(soundButtonState)
        }
    }
}
