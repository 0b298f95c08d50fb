/*
 * Holds whether notifications for one getaway are muted as a StateFlow that the UI observes,
 * starting at null until fetchMuteState loads it. changeMuteState flips the stored value by
 * calling mute or unmute in the repository and publishes the new value only after that call
 * returns. Failures in either method are logged and leave the state as it was.
 */
package app.getaway

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.datasource.MuteNotificationRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import logging.Logger2 as Logger

class GetawayMuteViewModel(private val muteNotificationRepository: MuteNotificationRepository) : ViewModel() {
    /**
     * Null means the state is unknown, and toggling is refused while it stays null.
     */
    private val mutableMuteState = MutableStateFlow<Boolean?>(null)
    val muteState = mutableMuteState.asStateFlow()

    fun changeMuteState(getawayId: Long) {
        viewModelScope.launch {
            try {
                // There is nothing to flip until a fetch has succeeded.
                val currentState = mutableMuteState.value ?: return@launch

                val newState = when (currentState) {
                    false -> {
                        muteNotificationRepository.muteNotification(MuteNotificationRepository.MuteTarget.GetawayTarget(getawayId))
                        true
                    }

                    true -> {
                        muteNotificationRepository.unmuteNotification(MuteNotificationRepository.MuteTarget.GetawayTarget(getawayId))
                        false
                    }
                }

                mutableMuteState.emit(newState)
            } catch (e: Exception) {
                Logger.e(e, "Failed to change mute state for getaway{$getawayId}")
            }
        }
    }

    fun fetchMuteState(getawayId: Long) {
        // Negative ids, such as a -1 default, are ignored.
        if (getawayId < 0L) return

        viewModelScope.launch {
            try {
                val isMuted = muteNotificationRepository.isNotificationForObjectMuted(MuteNotificationRepository.MuteTarget.GetawayTarget(getawayId))
                mutableMuteState.emit(isMuted)
            } catch (e: Exception) {
                Logger.e(e, "Failed to fetch mute state for getaway $getawayId")
            }
        }
    }
}
