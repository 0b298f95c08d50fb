/*
 * Shows a full-screen loading page inside a fragment: a background image that fades out, a title,
 * a pill-shaped progress bar and a percentage label. One Animatable drives all of these, moving
 * from 0 to 1 over 3.5 seconds. When it reaches 1, the screen calls the activity-scoped
 * IntroViewModel's checkIfUserHasIntroOfferOrSkip. The fragment creates a ComposeView and hosts
 * the screen inside RiserTheme.
 */
package app.intro

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.LinearOutSlowInEasing
import androidx.compose.animation.core.keyframes
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import app.datasource.RiserClient
import app.environment.RiserKitEnvironment
import ui.theme.RiserTheme
import app.viewmodel.ViewModelFactory
import coil3.compose.AsyncImage
import coil3.request.ImageRequest
import coil3.request.crossfade
import coil3.request.transformations
import com.ixrivik.R
import com.ixrivik.ui.intro.IntroViewModel
import com.ixrivik.util.ColorGradientFilterTransformation
import androidx.compose.ui.graphics.Color as ComposeColor

class IntroSignUpProfileLoadingFragment : Fragment() {

    /**
     * The view model is scoped to the host activity, so this fragment shares one instance with the
     * activity's other fragments. The factory receives the shared client and the current
     * environment.
     */
    private val viewModel: IntroViewModel by activityViewModels {
        ViewModelFactory(RiserClient.instance, RiserKitEnvironment.current)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = ComposeView(requireContext()).apply {
        // Ties disposal of the composition to the view tree's lifecycle owner. Because of this,
        // the running animation and its effects end with the fragment's view.
        setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        setContent {
            RiserTheme {
                // The only way out of this screen is through the view model once the progress
                // animation completes. What happens next is decided there.
                ProfileLoadingScreen { viewModel.checkIfUserHasIntroOfferOrSkip() }
            }
        }
    }

    @Composable
    fun ProfileLoadingScreen(loadingFinished: () -> Unit) {
        // The Animatable is remembered across recompositions. Both the bar and the percentage
        // label read its value, so every animation frame updates both.
        val progress = remember { Animatable(0f) }

        /** PROGRESS **/
        LaunchedEffect(Unit) {
            // The Unit key makes this start once when the screen enters composition. The keyframes
            // fill quickly and then slow down. For example, the value is 0.55 at 1100 ms, so the
            // label shows 55. It is 0.85 at 2300 ms and exactly 1 at 3500 ms.
            progress.animateTo(
                1f,
                keyframes {
                    durationMillis = 3500
                    0f at 0 with LinearEasing
                    0.55f at 1100 with LinearOutSlowInEasing
                    0.85f at 2300 with LinearOutSlowInEasing
                    1f at 3500 with FastOutSlowInEasing
                }
            )
        }
        // The key changes from false to true only when the value becomes exactly 1f, and that
        // restarts this effect. The inner check skips the first launch, when the key is still
        // false. This works because the last keyframe lands exactly on 1f.
        LaunchedEffect(progress.value == 1f) {
            if (progress.value == 1f) loadingFinished()
        }

        /** UI **/
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(ComposeColor.Black),
            contentAlignment = Alignment.Center
        ) {
            // Coil loads a bundled drawable and applies a gradient transformation to it. The image
            // fills the top 75% of the height and is cropped to fit. Crossfade is turned off, so
            // the image appears without a fade-in.
            AsyncImage(
                model = ImageRequest.Builder(LocalContext.current)
                    .data(R.drawable.bg_login_signup)
                    .crossfade(false)
                    .transformations(ColorGradientFilterTransformation(
                        startColor = Color.parseColor("#01000000"),
                        endColor = Color.parseColor("#ff000000")
                    ))
                    .build(),
                contentDescription = "",
                modifier = Modifier
                    .fillMaxHeight(0.75f)
                    .fillMaxWidth()
                    .align(Alignment.TopStart),
                contentScale = ContentScale.Crop
            )

            // The column sits at the bottom and is padded above the navigation bar insets, so the
            // text and bar stay clear of the system buttons.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .align(Alignment.BottomCenter)
                    .windowInsetsPadding(WindowInsets.navigationBars)
                    .padding(horizontal = 60.dp, vertical = 16.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(
                    text = stringResource(R.string.Customising_your_experience),
                    modifier = Modifier.fillMaxWidth(),
                    color = ComposeColor.White,
                    fontSize = 24.sp,
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Center
                )

                Spacer(modifier = Modifier.height(16.dp))

                // RoundedCornerShape(50) means 50 percent corners, which gives fully round ends.
                // The 2 dp padding keeps the inner bar inside the 2 dp white border.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(36.dp)
                        .clip(RoundedCornerShape(50))
                        .border(2.dp, ComposeColor.White, RoundedCornerShape(50))
                        .padding(2.dp)
                ) {
                    // The track is transparent, the gap is zero and the stop indicator is empty.
                    // As a result, only the filled part is drawn inside the border.
                    LinearProgressIndicator(
                        progress = { progress.value },
                        modifier = Modifier
                            .fillMaxSize()
                            .clip(RoundedCornerShape(50)),
                        color = MaterialTheme.colorScheme.primary,
                        trackColor = ComposeColor.Transparent,
                        gapSize = 0.dp,
                        drawStopIndicator = {}
                    )
                }

                Spacer(modifier = Modifier.height(8.dp))

                // toInt truncates the value, so 0.999 shows as 99. The label reads 100 only when
                // the value is exactly 1.
                Text(
                    text = stringResource(R.string.Loading_s, (progress.value * 100).toInt()),
                    modifier = Modifier.fillMaxWidth(),
                    color = ComposeColor.White,
                    fontSize = 14.sp,
                    textAlign = TextAlign.Center
                )

                Spacer(modifier = Modifier.fillMaxHeight(0.25f))
            }
        }
    }
}
