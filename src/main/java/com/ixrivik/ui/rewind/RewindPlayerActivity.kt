/*
 * Plays a trip's rewind video in a Compose screen, opened through createIntent with a trip id, a
 * source name and an optional video URL. onCreate finishes for any trip id of zero or below. It
 * logs two show events only on a fresh launch, restores the playback fields from the saved bundle
 * and passes them to RewindPlayerRoute as a snapshot. The route reports changes through callbacks
 * that overwrite those fields, and onSaveInstanceState writes them under the same keys that
 * restoreState reads. Fullscreen changes set both the requested orientation and system bar
 * visibility, and the bars are shown again when the activity really finishes.
 */
package com.ixrivik.ui.rewind

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.lifecycle.viewmodel.compose.viewModel
import app.datasource.RiserClient
import app.environment.EventTracker2
import app.environment.RiserKitEnvironment
import app.rewind.share.PlaybackSnapshot
import app.rewind.share.RewindPlayerRoute
import app.rewind.share.RewindPlayerViewModel
import rewind.ScreenOrientation
import rewind.ScreenOrientationResolver
import rewind.TripSourceParser
import app.viewmodel.ViewModelFactory
import com.ixrivik.riserkit.usertracking.userevents.TripRewindShareShow
import com.ixrivik.riserkit.usertracking.userevents.TripRewindShow
import com.ixrivik.riserkit.usertracking.userevents.TripUserEvent

class RewindPlayerActivity : AppCompatActivity() {
    companion object RewindPlayerLauncher {
        /**
         * These keys name intent extras and saved-state entries; KEY_VIDEO_URL is read from both
         * places.
         */
        private const val KEY_TRIP_ID = "KEY_TRIP_ID"
        private const val KEY_VIDEO_URL = "KEY_VIDEO_URL"
        private const val KEY_PLAYBACK_POSITION = "KEY_PLAYBACK_POSITION"
        private const val KEY_PLAY_WHEN_READY = "KEY_PLAY_WHEN_READY"
        private const val KEY_HAS_CONSUMED_PLAYBACK = "KEY_HAS_CONSUMED_PLAYBACK"
        private const val KEY_IS_FULLSCREEN = "KEY_IS_FULLSCREEN"
        private const val KEY_SOURCE = "KEY_SOURCE"

        /**
         * The source travels as its enum name and is turned back into a SOURCE by TripSourceParser
         * in onCreate.
         */
        fun createIntent(context: Context, tripId: Long, source: TripUserEvent.Companion.SOURCE, videoUrl: String? = null): Intent {
            return Intent(context, RewindPlayerActivity::class.java).apply {
                putExtra(KEY_TRIP_ID, tripId)
                putExtra(KEY_SOURCE, source.name)
                putExtra(KEY_VIDEO_URL, videoUrl)
            }
        }
    }

    /**
     * -1 stands for a missing extra, which the id check in onCreate rejects along with zero.
     */
    private var tripId: Long = -1
    private lateinit var source: TripUserEvent.Companion.SOURCE
    private var videoUrl: String? = null
    private var playbackPositionMs: Long = 0
    private var shouldAutoPlay: Boolean = true
    private var hasConsumedInitialPlaybackState: Boolean = false
    private var isFullscreen: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        tripId = intent?.getLongExtra(KEY_TRIP_ID, -1) ?: -1
        // Parsing happens before the id check, so the parser also receives null when the activity
        // was started without extras.
        source = TripSourceParser.parse(intent?.getStringExtra(KEY_SOURCE))

        if (tripId <= 0) {
            finish()
            return
        }
        // A recreated activity has a non-null bundle, so rotating the screen does not log the show
        // events a second time.
        if (savedInstanceState == null) {
            EventTracker2.track(TripRewindShow(source))
            EventTracker2.track(TripRewindShareShow(source))
        }
        restoreState(savedInstanceState)
        // A saved URL takes precedence. On a fresh launch restoreState leaves videoUrl null, so
        // the URL from the intent is used; after recreation the one last reported by the route is
        // used.
        val initialVideoUrl = videoUrl ?: intent?.getStringExtra(KEY_VIDEO_URL)
        setContent {
            val viewModel: RewindPlayerViewModel = viewModel(
                factory = ViewModelFactory(RiserClient.instance, RiserKitEnvironment.current)
            )
            RewindPlayerRoute(
                tripId = tripId,
                initialVideoUrl = initialVideoUrl,
                playbackSnapshot = PlaybackSnapshot(
                    videoUrl = videoUrl,
                    playbackPositionMs = playbackPositionMs,
                    shouldAutoPlay = shouldAutoPlay,
                    hasConsumedInitialPlaybackState = hasConsumedInitialPlaybackState,
                ),
                isFullscreen = isFullscreen,
                viewModel = viewModel,
                onFinishRequested = ::finish,
                onFullscreenApplied = { enabled, videoAspectRatio ->
                    applyFullscreen(enabled, videoAspectRatio)
                },
                onPlaybackSnapshotChanged = { snapshot ->
                    videoUrl = snapshot.videoUrl
                    playbackPositionMs = snapshot.playbackPositionMs
                    shouldAutoPlay = snapshot.shouldAutoPlay
                    hasConsumedInitialPlaybackState = snapshot.hasConsumedInitialPlaybackState
                },
            )
        }
    }

    /**
     * With a null bundle every field takes its default: no URL, position 0, autoplay on, initial
     * state not consumed, not fullscreen.
     */
    private fun restoreState(savedInstanceState: Bundle?) {
        videoUrl = savedInstanceState?.getString(KEY_VIDEO_URL)
        playbackPositionMs = savedInstanceState?.getLong(KEY_PLAYBACK_POSITION) ?: 0L
        shouldAutoPlay = savedInstanceState?.getBoolean(KEY_PLAY_WHEN_READY) ?: true
        hasConsumedInitialPlaybackState = savedInstanceState?.getBoolean(KEY_HAS_CONSUMED_PLAYBACK) ?: false
        isFullscreen = savedInstanceState?.getBoolean(KEY_IS_FULLSCREEN) ?: false
    }

    private fun applyFullscreen(enabled: Boolean, videoAspectRatio: Float) {
        isFullscreen = enabled
        // The resolver picks landscape or unspecified from the fullscreen flag and the video's
        // aspect ratio; sensor landscape allows either landscape direction.
        requestedOrientation = when (
            ScreenOrientationResolver.resolve(isFullscreen = enabled, videoAspectRatio = videoAspectRatio)
        ) {
            ScreenOrientation.LANDSCAPE -> ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
            ScreenOrientation.UNSPECIFIED -> ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
        }
        setSystemBarsHidden(enabled)
    }

    private fun setSystemBarsHidden(hidden: Boolean) {
        // While hidden, content is laid out behind the system bars so the video can use the whole
        // window.
        WindowCompat.setDecorFitsSystemWindows(window, !hidden)
        val controller = WindowCompat.getInsetsController(window, window.decorView)
        if (hidden) {
            // A swipe shows the bars only briefly and keeps the window in fullscreen.
            controller.systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
            controller.hide(WindowInsetsCompat.Type.systemBars())
        } else {
            controller.show(WindowInsetsCompat.Type.systemBars())
        }
    }

    /**
     * The trip id and source are not saved because a recreated activity gets the same intent and
     * reads them again.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        outState.putString(KEY_VIDEO_URL, videoUrl)
        outState.putLong(KEY_PLAYBACK_POSITION, playbackPositionMs)
        outState.putBoolean(KEY_PLAY_WHEN_READY, shouldAutoPlay)
        outState.putBoolean(KEY_HAS_CONSUMED_PLAYBACK, hasConsumedInitialPlaybackState)
        outState.putBoolean(KEY_IS_FULLSCREEN, isFullscreen)
        super.onSaveInstanceState(outState)
    }

    override fun onDestroy() {
        // The bars are restored only on a real finish; a configuration change leaves them as they
        // are for the next instance.
        if (isFinishing) {
            setSystemBarsHidden(hidden = false)
        }
        super.onDestroy()
    }
}
