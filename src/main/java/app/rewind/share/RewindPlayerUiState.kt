/*
 * Immutable snapshot of an optional player, its display readiness and the video aspect ratio.
 */
package app.rewind.share

import androidx.media3.exoplayer.ExoPlayer

data class RewindPlayerUiState(
    val player: ExoPlayer?,
    val isPlayerReadyForDisplay: Boolean,
    val videoAspectRatio: Float
)
