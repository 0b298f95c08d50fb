/*
 * Bundles a video URL, a playback position in milliseconds and two playback flags into one
 * immutable value.
 */
package app.rewind.share

data class PlaybackSnapshot(
    val videoUrl: String?,
    val playbackPositionMs: Long,
    val shouldAutoPlay: Boolean,
    val hasConsumedInitialPlaybackState: Boolean,
)
