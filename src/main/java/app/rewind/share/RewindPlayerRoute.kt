package app.rewind.share

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.media3.common.MediaItem
import androidx.media3.ui.PlayerView
import com.ixrivik.R
import kotlinx.coroutines.launch
import logging.Logger2 as Logger

/**
 * The rewind player screen: loads the trip's rewind through the view model, plays it, and offers
 * full screen, saving to the gallery and sharing. Playback state is handed back through
 * onPlaybackSnapshotChanged so the activity can keep it across recreation.
 */
@Composable
fun RewindPlayerRoute(
    tripId: Long,
    initialVideoUrl: String?,
    playbackSnapshot: PlaybackSnapshot,
    isFullscreen: Boolean,
    viewModel: RewindPlayerViewModel,
    onFinishRequested: () -> Unit,
    onFullscreenApplied: (Boolean, Float) -> Unit,
    onPlaybackSnapshotChanged: (PlaybackSnapshot) -> Unit,
) {
    LaunchedEffect(tripId) { viewModel.initialize(tripId, initialVideoUrl) }
    val uiState by viewModel.uiState.collectAsState()

    Column(Modifier.fillMaxSize().background(Color.Black)) {
        if (!isFullscreen) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                IconButton(onClick = onFinishRequested, content = RewindPlayerComposables.IconLambda)
            }
        }
        Box(Modifier.weight(1f).fillMaxWidth(), contentAlignment = Alignment.Center) {
            when (val state = uiState.playerState) {
                is RewindPlayerViewModel.PlayerState.Loading -> Column(horizontalAlignment = Alignment.CenterHorizontally) {
                    CircularProgressIndicator()
                    Text(stringResource(state.messageRes), color = Color.White, modifier = Modifier.padding(16.dp))
                }
                is RewindPlayerViewModel.PlayerState.Pending ->
                    Text(stringResource(state.messageRes), color = Color.White, modifier = Modifier.padding(16.dp))
                is RewindPlayerViewModel.PlayerState.Error -> Column(horizontalAlignment = Alignment.CenterHorizontally) {
                    Text(stringResource(state.messageRes), color = Color.White, modifier = Modifier.padding(16.dp))
                    Button(onClick = { viewModel.reloadTrip() }, content = RewindPlayerComposables.ScreenTryAgainButtonLambda)
                }
                is RewindPlayerViewModel.PlayerState.Ready -> RewindVideo(
                    videoUrl = state.videoUrl,
                    playbackSnapshot = playbackSnapshot,
                    isFullscreen = isFullscreen,
                    viewModel = viewModel,
                    onFullscreenApplied = onFullscreenApplied,
                    onPlaybackSnapshotChanged = onPlaybackSnapshotChanged,
                )
            }
        }
        if (!isFullscreen && uiState.videoUrl != null) {
            ShareRow(tripId, uiState, viewModel)
        }
    }
}

@Composable
private fun RewindVideo(
    videoUrl: String,
    playbackSnapshot: PlaybackSnapshot,
    isFullscreen: Boolean,
    viewModel: RewindPlayerViewModel,
    onFullscreenApplied: (Boolean, Float) -> Unit,
    onPlaybackSnapshotChanged: (PlaybackSnapshot) -> Unit,
) {
    val context = LocalContext.current
    val player = remember { viewModel.getOrCreatePlayer(context) }

    LaunchedEffect(videoUrl) {
        if (player.currentMediaItem?.localConfiguration?.uri?.toString() != videoUrl) {
            player.setMediaItem(MediaItem.fromUri(videoUrl))
            player.prepare()
            // The saved position applies only to the video it was taken from, and only once.
            if (!playbackSnapshot.hasConsumedInitialPlaybackState && playbackSnapshot.videoUrl == videoUrl) {
                player.seekTo(playbackSnapshot.playbackPositionMs)
            }
            player.playWhenReady = playbackSnapshot.shouldAutoPlay
        }
    }
    DisposableEffect(player) {
        onDispose {
            onPlaybackSnapshotChanged(
                PlaybackSnapshot(videoUrl, player.currentPosition, player.playWhenReady, true)
            )
        }
    }

    Box(Modifier.fillMaxSize()) {
        AndroidView(
            factory = { PlayerView(it).also { view -> view.player = player } },
            modifier = Modifier.fillMaxSize(),
        )
        TextButton(
            onClick = {
                val size = player.videoSize
                val aspectRatio = if (size.height > 0) size.width.toFloat() / size.height else 1f
                onFullscreenApplied(!isFullscreen, aspectRatio)
            },
            modifier = Modifier.align(Alignment.TopEnd),
        ) {
            Text(if (isFullscreen) "⤡" else "⤢", color = Color.White)
        }
    }
}

@Composable
private fun ShareRow(tripId: Long, uiState: RewindPlayerViewModel.UiState, viewModel: RewindPlayerViewModel) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val shareManager = remember { RewindVideoShareManager() }
    Row(
        Modifier.fillMaxWidth().padding(16.dp),
        horizontalArrangement = Arrangement.SpaceEvenly,
    ) {
        Button(
            enabled = uiState.canShare(),
            onClick = {
                val request = viewModel.requestSave() ?: return@Button
                scope.launch {
                    try {
                        shareManager.saveVideoToGallery(context, request.videoUrl, tripId)
                        viewModel.resetShareState()
                    } catch (e: Exception) {
                        Logger.e(e, "Failed to save rewind video")
                        viewModel.failShare()
                    }
                }
            },
        ) { Text(stringResource(R.string.Save)) }
        Button(
            enabled = uiState.canShare(),
            onClick = {
                val request = viewModel.requestShare(null) ?: return@Button
                scope.launch {
                    try {
                        val uri = shareManager.prepareVideoUri(context, request.videoUrl)
                        context.startActivity(shareManager.createShareIntent(context, null, uri))
                        viewModel.resetShareState()
                    } catch (e: Exception) {
                        Logger.e(e, "Failed to share rewind video")
                        viewModel.failShare()
                    }
                }
            },
        ) { Text(stringResource(R.string.Share_using)) }
    }
}
