/*
 * Shows an onboarding screen, built with Compose inside a fragment, that asks the user to allow
 * notifications. Tapping the bottom button starts the system request for the notification
 * permission. Whatever the user answers, the result is logged, sent as a tracking event, and the
 * activity-scoped intro view model is told to move on. The screen puts a filtered background image
 * over the top two-thirds. Over it sits a column holding three mock notification cards, an
 * auto-sized title and the button, and the gap above the cards scales with the available width.
 */
package app.intro

import android.Manifest
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicText
import androidx.compose.foundation.text.TextAutoSize
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.blur
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color as ComposeColor
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.painter.BitmapPainter
import androidx.compose.ui.graphics.painter.ColorPainter
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import androidx.core.graphics.drawable.toBitmap
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import coil3.compose.AsyncImage
import coil3.request.ImageRequest
import coil3.request.allowHardware
import coil3.request.transformations
import com.ixrivik.R
import com.ixrivik.riserkit.usertracking.userevents.AccountRegisterAllowNotifications
import com.ixrivik.ui.intro.IntroViewModel
import com.ixrivik.util.ColorGradientFilterTransformation
import app.datasource.RiserClient
import app.environment.EventTracker2
import app.environment.RiserKitEnvironment
import app.viewmodel.ViewModelFactory
import logging.Logger2
import ui.theme.RiserTheme

/**
 * The fragment keeps no state of its own. It holds the shared view model and the permission
 * launcher, and the screen talks back to it only through the callback passed to
 * IntroNotificationScreen.
 */
class IntroSignUpNotificationFragment : Fragment() {

    /**
     * Scoped to the host activity, so this fragment and any other fragment of that activity share
     * the same IntroViewModel instance. The factory is only used the first time that instance is
     * created.
     */
    private val viewModel: IntroViewModel by activityViewModels {
        ViewModelFactory(RiserClient.instance, RiserKitEnvironment.current)
    }

    /**
     * Registered in a field initializer so that registration happens before the fragment reaches
     * CREATED. AndroidX throws if registerForActivityResult is called later, so this must not move
     * into a click handler or into onCreateView.
     */
    private val permissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { isGranted ->
        onPermissionResult(isGranted)
    }

    /**
     * Returns a ComposeView in place of an inflated layout. The launcher is captured in the
     * content lambda, so the UI can start the request without holding a reference to the fragment.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View = ComposeView(requireContext()).apply {
        // Ties disposal of the composition to the fragment's view lifecycle rather than to window
        // detachment. The composition is then torn down when the view is destroyed, for example on
        // the back stack, and rebuilt in the next onCreateView.
        setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        setContent {
            RiserTheme {
                IntroNotificationScreen {
                    // The permission dialog's result does not come back here. It arrives
                    // asynchronously through the launcher's callback, onPermissionResult.
                    permissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
                }
            }
        }
    }

    /**
     * Runs for both a grant and a denial. The boolean is only logged and tracked, and navigation
     * always goes on, so a refusal never blocks onboarding.
     */
    private fun onPermissionResult(isGranted: Boolean) {
        Logger2.log("Notification permission isGranted=$isGranted")
        EventTracker2.track(AccountRegisterAllowNotifications(isGranted))
        // Called last, after logging and tracking, so the event is recorded before the view model
        // changes route.
        viewModel.showHowToRoute()
    }

    /**
     * Public composable that takes the continue action as a parameter. The fragment supplies the
     * permission request, which keeps the layout free of any permission handling.
     */
    @Composable
    fun IntroNotificationScreen(continueClicked: () -> Unit) {
        Surface(
            modifier = Modifier.fillMaxSize(),
            color = MaterialTheme.colorScheme.background
        ) {
            Box(modifier = Modifier.fillMaxSize()) {
                // Background image limited to the top 66% of the height and cropped to fill it.
                // The gradient's end color is the theme background, so the picture's end color
                // matches the surface drawn below it.
                AsyncImage(
                    model = ImageRequest.Builder(LocalContext.current)
                        .data(R.drawable.bg_notification)
                        .allowHardware(false)
                        .transformations(
                            ColorGradientFilterTransformation(
                                startColor = Color.parseColor("#01000000"),
                                endColor = MaterialTheme.colorScheme.background.toArgb()
                            )
                        )
                        .build(),
                    contentDescription = "",
                    modifier = Modifier
                        .fillMaxHeight(0.66f)
                        .fillMaxWidth()
                        .align(Alignment.TopStart),
                    contentScale = ContentScale.Crop
                )
                // Insets and 16dp padding are applied before the constraints are measured. The
                // maxWidth used below is therefore the width left after the system bars and the
                // padding.
                BoxWithConstraints(
                    modifier = Modifier
                        .fillMaxSize()
                        .windowInsetsPadding(WindowInsets.systemBars)
                        .padding(horizontal = 16.dp, vertical = 16.dp)
                ) {
                    // The space above the cards is 22% of the width, clamped to between 128dp and
                    // 230dp. For example, 360dp gives 79.2dp, which is raised to 128dp; 800dp
                    // gives 176dp; 1200dp gives 264dp, which is cut to 230dp.
                    val topSpacing = (this.maxWidth * 0.22f).coerceIn(minimumValue = 128.dp, maximumValue = 230.dp)

                    Column(
                        modifier = Modifier.fillMaxSize(),
                        horizontalAlignment = Alignment.CenterHorizontally,
                    ) {
                        Spacer(
                            modifier = Modifier
                                .height(topSpacing)
                        )
                        // The three preview cards are spaced 14dp apart. Each one repeats the same
                        // first line with a different second line.
                        Column(
                            modifier = Modifier
                                .fillMaxWidth(),
                            verticalArrangement = Arrangement.spacedBy(14.dp)
                        ) {
                            NotificationPreviewRow(
                                text1 = stringResource(R.string.app_name_cardo_ride),
                                text2 = stringResource(R.string.intro_signup_notification_turn_left)
                            )
                            NotificationPreviewRow(
                                text1 = stringResource(R.string.app_name_cardo_ride),
                                text2 = stringResource(R.string.intro_signup_notification_rewind_ready)
                            )
                            NotificationPreviewRow(
                                text1 = stringResource(R.string.app_name_cardo_ride),
                                text2 = stringResource(R.string.intro_signup_notification_needs_break)
                            )
                        }
                        Spacer(
                            modifier = Modifier
                                .height(22.dp)
                        )
                        // The string is read once, because it drives both the displayed text and
                        // the line limit.
                        val title = stringResource(R.string.intro_signup_notification_title)
                        // Shrinks the title font so every line of the text fits its own line
                        BasicText(
                            text = title,
                            modifier = Modifier
                                .fillMaxWidth(),
                            style = TextStyle(
                                color = MaterialTheme.colorScheme.onBackground,
                                fontSize = 40.sp,
                                fontWeight = FontWeight.Bold,
                                lineHeight = 0.92.em
                            ),
                            maxLines = title.lineSequence().count(),
                            autoSize = TextAutoSize.StepBased(
                                minFontSize = 28.sp,
                                maxFontSize = 40.sp,
                                stepSize = 1.sp
                            )
                        )
                        // Takes up all height left in the column, which pins the button near the
                        // bottom edge. It keeps at least 24dp between the title and the button
                        // when the content is tall.
                        Spacer(
                            modifier = Modifier
                                .weight(1f)
                                .heightIn(min = 24.dp)
                        )

                        // The click simply forwards to continueClicked. In this fragment that
                        // launches the POST_NOTIFICATIONS request.
                        Button(
                            onClick = { continueClicked() },
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(50.dp),
                            shape = RoundedCornerShape(12.dp),
                            colors = ButtonDefaults.buttonColors(
                                containerColor = MaterialTheme.colorScheme.primary,
                                contentColor = MaterialTheme.colorScheme.onPrimary,
                                disabledContainerColor = ComposeColor.Gray,
                                disabledContentColor = MaterialTheme.colorScheme.onPrimary
                            )
                        ) {
                            Text(text = "")
                        }
                        // Bottom gap under the button, added on top of the system-bar inset and
                        // the 16dp padding.
                        Spacer(
                            modifier = Modifier
                                .height(24.dp)
                        )
                    }
                }
            }
        }
    }

    /**
     * Draws the app's launcher icon. If the icon cannot be loaded, a solid color is drawn instead.
     */
    @Composable
    private fun AppIcon(modifier: Modifier = Modifier) {
        val context = LocalContext.current
        // remember has no keys, so the icon is fetched and rasterized once for each call site
        // while it stays in the composition. Each of the three preview rows therefore does its own
        // lookup.
        val iconPainter = remember {
            // getApplicationIcon throws if the package is not found. runCatching turns that or any
            // other failure into null, and the elvis operator then picks the ColorPainter
            // fallback.
            runCatching {
                val icon = context.packageManager.getApplicationIcon(context.packageName)
                // The icon is rasterized at a fixed 96 by 96 pixels, whatever the size of the
                // modifier. The 32dp slot the callers use scales it to fit.
                BitmapPainter(
                    icon.toBitmap(width = 96, height = 96).asImageBitmap()
                )
            }.getOrNull() ?: ColorPainter(ComposeColor(0xFF0099D4))
        }

        Image(
            modifier = modifier,
            painter = iconPainter,
            contentDescription = null,
        )
    }

    /**
     * Mock notification card with two layers in one Box. The first layer is a blurred tinted
     * backdrop, and the second is the visible content row.
     */
    @Composable
    private fun NotificationPreviewRow(text1: String, text2: String) {
        val shape = RoundedCornerShape(12.dp)
        // The Row inside is the only child that sets this Box's size. The backdrop uses
        // matchParentSize, so it copies that size without affecting it.
        Box(
            modifier = Modifier
                .fillMaxWidth()
        ) {
            // Blurred backdrop behind the notification card
            Box(
                modifier = Modifier
                    .matchParentSize()
                    .clip(shape)
                    .background(ComposeColor(0xFFD2D2D2).copy(alpha = 0.9f))
                    .blur(18.dp)
            )

            // The clip comes before the background so the 45% tint is drawn with rounded corners.
            // Both layers use the same shape, so their edges line up.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .clip(shape)
                    .background(ComposeColor(0xFFD2D2D2).copy(alpha = 0.45f))
                    .padding(
                        horizontal = 10.dp,
                        vertical = 11.dp
                    ),
                verticalAlignment = Alignment.CenterVertically
            ) {
                AppIcon(modifier = Modifier.size(32.dp))

                // Fills the width left after the icon and starts 10dp from it. The two text lines
                // are 2dp apart.
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 10.dp),
                    verticalArrangement = Arrangement.spacedBy(2.dp)
                ) {
                    // The text colors are fixed and not taken from the theme, so the card reads
                    // the same on either background.
                    Text(
                        text = text1,
                        color = ComposeColor(0xFF3A3A3A),
                        fontSize = 16.sp,
                        fontWeight = FontWeight.SemiBold,
                        lineHeight = 16.sp
                    )
                    Text(
                        text = text2,
                        color = ComposeColor(0xFF3A3A3A),
                        fontSize = 15.sp,
                        fontWeight = FontWeight.Normal,
                        lineHeight = 18.sp
                    )
                }
            }
        }
    }
}
