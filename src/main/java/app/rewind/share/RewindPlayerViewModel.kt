/*
 * Drives a rewind video screen by resolving a playable video URL, owning one ExoPlayer, and gating
 * save/share requests through a single StateFlow of UiState. initialize must be called first,
 * because it stores the trip id that loadTrip needs. A URL passed in goes straight to Ready;
 * otherwise fetchTripState runs on ioDispatcher and its RewindState is mapped to a PlayerState.
 * Share calls move shareState to Loading and hand back a ShareRequest. The state stays Loading
 * until the caller reports the outcome with failShare or resetShareState.
 */
package app.rewind.share

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.media3.exoplayer.ExoPlayer
import app.datasource.RewindState
import com.ixrivik.R
import com.ixrivik.util.ShareTarget
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import logging.Logger2 as Logger

class RewindPlayerViewModel(
    private val fetchTripState: suspend (tripId: Long) -> RewindState,
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO
) : ViewModel() {
    data class UiState(
        val playerState: PlayerState = PlayerState.Loading(R.string.rewind_settings_creating),
        val shareState: ShareState = ShareState.Idle
    ) {
        val videoUrl: String?
            get() = (playerState as? PlayerState.Ready)?.videoUrl

        /**
         * Sharing needs a non-blank URL, which only exists in Ready, and no share already in
         * progress.
         */
        fun canShare(): Boolean = !videoUrl.isNullOrBlank() && shareState !is ShareState.Loading
    }

    sealed interface PlayerState {
        data class Loading(
            val messageRes: Int,
        ) : PlayerState

        data class Pending(
            val messageRes: Int,
        ) : PlayerState

        data class Error(
            val messageRes: Int,
        ) : PlayerState

        data class Ready(
            val videoUrl: String,
        ) : PlayerState
    }

    /**
     * Loading and Error remember their action, so a failure can be retried with the same action.
     */
    sealed interface ShareState {
        data object Idle : ShareState
        data class Loading(val action: ShareAction) : ShareState
        data class Error(val action: ShareAction) : ShareState
    }

    sealed interface ShareAction {
        data object Save : ShareAction
        data class Share(val shareTarget: ShareTarget.ShareTargetInfo?) : ShareAction
    }

    data class ShareRequest(
        val videoUrl: String,
        val action: ShareAction
    )

    private val _uiState = MutableStateFlow(UiState())
    val uiState: StateFlow<UiState> = _uiState.asStateFlow()

    private var tripId: Long? = null
    private var loadJob: Job? = null
    /**
     * Only the first initialize call takes effect, so calling it again from a recreated screen
     * does not trigger another load.
     */
    private var hasRequestedLoad = false
    private var player: ExoPlayer? = null

    fun initialize(tripId: Long, videoUrl: String?) {
        if (hasRequestedLoad) return
        hasRequestedLoad = true

        this.tripId = tripId
        // A null or blank URL falls back to fetching the trip.
        if (videoUrl.isNullOrBlank()) {
            loadTrip()
            return
        }

        _uiState.update {
            it.copy(
                playerState = PlayerState.Ready(videoUrl),
                shareState = ShareState.Idle
            )
        }
    }

    fun reloadTrip() {
        loadTrip()
    }

    fun getPlayer(): ExoPlayer? = player

    /**
     * The player is built with the application context, so it does not hold a reference to a
     * short-lived Context. It is reused until onCleared releases it.
     */
    fun getOrCreatePlayer(context: Context): ExoPlayer {
        if (player != null) return player!!

        val newPlayer = ExoPlayer.Builder(context.applicationContext).build()

        player = newPlayer
        return newPlayer
    }

    fun requestSave(): ShareRequest? = startShare(ShareAction.Save)

    fun requestShare(shareTarget: ShareTarget.ShareTargetInfo?): ShareRequest? {
        return startShare(ShareAction.Share(shareTarget))
    }

    /**
     * Retry only works from the Error state and repeats that exact action; otherwise it returns
     * null.
     */
    fun retryShare(): ShareRequest? {
        val action = (_uiState.value.shareState as? ShareState.Error)?.action ?: return null
        return startShare(action)
    }

    /**
     * A failure during Loading, or a repeated failure, keeps the pending action. When the state is
     * Idle, the call does nothing.
     */
    fun failShare() {
        val action = when (val currentState = _uiState.value.shareState) {
            is ShareState.Loading -> currentState.action
            is ShareState.Error -> currentState.action
            ShareState.Idle -> null
        } ?: return

        _uiState.update {
            it.copy(shareState = ShareState.Error(action))
        }
    }

    fun resetShareState() {
        _uiState.update { it.copy(shareState = ShareState.Idle) }
    }

    private fun loadTrip() {
        // Before initialize has stored an id, the load silently does nothing.
        val id = tripId ?: return

        // Cancelling the previous load stops an older, slower fetch from overwriting a newer
        // result.
        loadJob?.cancel()
        _uiState.update {
            it.copy(
                playerState = PlayerState.Loading(R.string.rewind_settings_creating),
                shareState = ShareState.Idle
            )
        }

        loadJob = viewModelScope.launch {
            val fetchResult = withContext(ioDispatcher) {
                try {
                    fetchTripState(id)
                } catch (t: Throwable) {
                    Logger.e(t, "Failed to fetch trip for rewind player, tripId=%s", id)
                    RewindState.Unavailable
                }
            }

            val result = when (fetchResult) {
                is RewindState.Available -> PlayerState.Ready(fetchResult.videoUrl)
                // NotAvailable and Pending both show the same pending message. The user can call
                // reloadTrip later to check again.
                RewindState.NotAvailable,
                RewindState.Pending -> {
                    PlayerState.Pending(R.string.rewind_settings_create_success)
                }
                RewindState.Unavailable -> PlayerState.Error(R.string.Unexpected_Error)
            }

            _uiState.update { state ->
                state.copy(
                    playerState = result,
                    shareState = ShareState.Idle
                )
            }
        }
    }

    private fun startShare(action: ShareAction): ShareRequest? {
        val state = _uiState.value
        // Returning null while a share is Loading blocks duplicate requests, for example from
        // double taps.
        if (state.shareState is ShareState.Loading) return null

        val videoUrl = state.videoUrl ?: return null

        _uiState.update {
            it.copy(shareState = ShareState.Loading(action))
        }
        return ShareRequest(videoUrl, action)
    }

    /**
     * The load is cancelled and the player released here, because the ViewModel is the player's
     * only owner.
     */
    override fun onCleared() {
        loadJob?.cancel()
        player?.release()
        player = null
        super.onCleared()
    }
}
