/*
 * Shows a two-step intro where the user first picks a routing mode and then a map style, with an
 * animated route drawn over a map preview. The top composable owns all the state in remembered
 * variables, and the two selector rows are stateless: they highlight whatever value they are given
 * and report taps through callbacks. The first Continue press sends tracking events and switches
 * to the map step, and the second passes the chosen map type out. RouteTrackingAnimation parses
 * the current mode's SVG path data and restarts a progress animation whenever that data changes.
 * drawRouteTrackingPath fits the path to the canvas and reveals it a little more on each frame
 * using a dash effect.
 */
package app.intro

import android.graphics.Matrix
import android.graphics.Path
import android.graphics.PathMeasure
import android.graphics.RectF
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.asAndroidPath
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.graphics.PathParser
import app.environment.EventTracker2
import coil3.compose.AsyncImage
import coil3.request.ImageRequest
import coil3.request.crossfade
import com.ixrivik.R
import com.ixrivik.riserkit.model.mapping.UserSettings
import com.ixrivik.riserkit.usertracking.userevents.AccountRegisterPersonalizationRoutesType
import com.ixrivik.riserkit.usertracking.userevents.AccountRegisterShowPersonalizationMap
import com.ixrivik.util.MapTypeMappings
import kotlin.math.min
import androidx.compose.ui.graphics.Path as ComposePath

/**
 * Only the map type leaves this screen through onContinue, and only from the second step; the
 * chosen routing mode is reported solely through the tracking event.
 */
@Composable
fun IntroHowToRouteScreen(onContinue: (UserSettings.MapType) -> Unit) {
    Surface(
        modifier = Modifier
            .fillMaxSize()
            .windowInsetsPadding(WindowInsets.systemBars),
        color = MaterialTheme.colorScheme.background,
    ) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .windowInsetsPadding(WindowInsets.systemBars)
                .padding(horizontal = 24.dp, vertical = 24.dp),
            verticalArrangement = Arrangement.SpaceBetween,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // These values use remember, not rememberSaveable, so they survive recomposition but
            // fall back to these defaults if the composition is recreated.
            var routeType by remember { mutableStateOf(RoutingMode.DIRECT) }

            // This is the step flag: false means the route step and true the map step. Only the
            // button sets it, and only from false to true, so the flow never goes back to the
            // route step.
            var showMapSelector by remember { mutableStateOf(false) }
            var mapType by remember { mutableStateOf(UserSettings.MapType.street) }

            Column(
                modifier = Modifier.fillMaxWidth(),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The header text follows the step, while the subtitle below stays the same for
                // both steps.
                val headerText = if (showMapSelector) {
                    stringResource(R.string.Choose_your_map_style)
                } else {
                    stringResource(R.string.Choose_your_type_of_route)
                }

                Text(
                    text = headerText,
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.headlineSmall.copy(
                        fontSize = 24.sp,
                        fontWeight = FontWeight.Bold,
                    ),
                )

                Spacer(modifier = Modifier.height(6.dp))

                Text(
                    text = stringResource(R.string.Choose_the_one_you_most_like_or_change_it_later),
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.bodyLarge.copy(fontSize = 20.sp),
                )

                Spacer(modifier = Modifier.height(32.dp))

                Image(
                    painter = painterResource(R.drawable.phone_schema),
                    contentDescription = "Phone schema",
                    modifier = Modifier.fillMaxWidth(),
                    colorFilter = ColorFilter.tint(Color.Black),
                )

                Spacer(modifier = Modifier.height(24.dp))

                // The same shape is used for the clip and the border, so the rounded corners of
                // the image and its outline line up.
                val previewShape = RoundedCornerShape(32.dp)
                Box(
                    modifier = Modifier
                        .padding(4.dp)
                        .fillMaxWidth()
                        .aspectRatio(1.63f)
                        .clip(previewShape)
                        .border(1.dp, Color(0xFFE0E0E0), previewShape),
                ) {
                    // On the route step the preview is fixed to the street image whatever mapType
                    // holds. On the map step it follows the selection, so each tap on a style
                    // changes the data and crossfades to the new image.
                    val previewImage = if (showMapSelector) {
                        MapTypeMappings.getMapImage(mapType)
                    } else {
                        R.drawable.howto_map_street
                    }
                    AsyncImage(
                        model = ImageRequest.Builder(LocalContext.current)
                            .data(previewImage)
                            .crossfade(true)
                            .build(),
                        contentDescription = null,
                        modifier = Modifier.fillMaxSize(),
                        contentScale = ContentScale.Crop,
                    )

                    // The route is drawn on top of the map image and keeps showing the last chosen
                    // mode during the map step. Because pathData comes from routeType, picking
                    // another mode restarts the drawing animation.
                    RouteTrackingAnimation(
                        modifier = Modifier
                            .fillMaxSize()
                            .padding(start = 40.dp, end = 23.dp),
                        pathData = routeType.pathData,
                    )
                }

                Spacer(modifier = Modifier.height(32.dp))

                // Keyed on the step flag, so the route selector row is swapped for the map
                // selector row with an animated transition exactly once.
                AnimatedContent(
                    targetState = showMapSelector,
                    label = "selectorTransition"
                ) { isMapSelector ->
                    if (isMapSelector) {
                        MapTypeSelector(
                            type = mapType,
                            onMapTypeChanged = { mapType = it },
                        )
                    } else {
                        RouteTypeSelector(
                            type = routeType,
                            onRouteTypeChanged = { routeType = it },
                        )
                    }
                }
            }

            // Takes up the leftover height so the button sits at the bottom under the preview
            // content.
            Spacer(modifier = Modifier.weight(1f))

            // The two presses do different things: the first records the route choice and moves to
            // the map step, and the second hands mapType to the caller without tracking anything.
            Button(
                onClick = {
                    if (showMapSelector) {
                        onContinue(mapType)
                    } else {
                        // The route type event is sent before the map step event, and both are
                        // sent before the flag flips, so the events arrive in the order the user
                        // moved through the flow.
                        EventTracker2.track(
                            AccountRegisterPersonalizationRoutesType(routeType.trackingKey)
                        )
                        EventTracker2.track(AccountRegisterShowPersonalizationMap.INSTANCE)
                        showMapSelector = true
                    }
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .height(56.dp),
                shape = RoundedCornerShape(12.dp),
                colors = ButtonDefaults.buttonColors(
                    containerColor = MaterialTheme.colorScheme.primary,
                    contentColor = MaterialTheme.colorScheme.onPrimary,
                    disabledContainerColor = Color.LightGray,
                    disabledContentColor = MaterialTheme.colorScheme.onPrimary,
                ),
            ) {
                Text("Continue")
            }
        }
    }
}

/**
 * Holds no state of its own: the highlight comes only from type, and a tap just calls
 * onMapTypeChanged, leaving the caller to store the choice.
 */
@Composable
private fun MapTypeSelector(
    type: UserSettings.MapType,
    onMapTypeChanged: (UserSettings.MapType) -> Unit,
) {
    // Only these three styles are offered. If type is any other value, no item is highlighted.
    val types = listOf(
        UserSettings.MapType.street,
        UserSettings.MapType.dark,
        UserSettings.MapType.satellite
    )
    Row(
        modifier = Modifier
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceEvenly,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        types.forEach { mapType ->
            val isSelected = mapType == type
            // This is called inside the loop, but the list is fixed, so the calls happen in the
            // same order on every recomposition and each item keeps its own border animation.
            val borderColor by animateColorAsState(
                targetValue = if (isSelected) {
                    MaterialTheme.colorScheme.primary
                } else {
                    Color.Transparent
                },
                label = "mapBorder",
            )
            Column(
                modifier = Modifier.weight(1f),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // The 80dp circle holds a 72dp image, which leaves a 4dp band around it where the
                // 3dp selection ring is drawn.
                Box(
                    modifier = Modifier
                        .size(80.dp)
                        .clip(CircleShape)
                        .background(Color.Transparent)
                        .clickable { onMapTypeChanged(mapType) }
                        .background(Color.Transparent),
                    contentAlignment = Alignment.Center,
                ) {
                    Image(
                        painter = painterResource(MapTypeMappings.getMapImage(mapType)),
                        contentDescription = stringResource(MapTypeMappings.getMapLabel(mapType)),
                        modifier = Modifier
                            .size(72.dp)
                            .clip(CircleShape)
                            .background(Color.LightGray),
                        contentScale = ContentScale.Crop,
                    )
                    // Ring drawn over the preview that highlights the selected map type
                    Box(
                        modifier = Modifier
                            .matchParentSize()
                            .clip(CircleShape)
                            .background(Color.Transparent)
                            .border(3.dp, borderColor, CircleShape)
                    )
                }
                Spacer(Modifier.height(12.dp))
                Text(
                    text = stringResource(MapTypeMappings.getMapLabel(mapType)),
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.bodyMedium.copy(
                        fontWeight = if (isSelected) FontWeight.Bold else FontWeight.Normal
                    ),
                )
            }
        }
    }
}

/**
 * Works like MapTypeSelector but lists every RoutingMode entry in declaration order and shows the
 * selection with a fill color instead of a ring.
 */
@Composable
private fun RouteTypeSelector(
    type: RoutingMode,
    onRouteTypeChanged: (RoutingMode) -> Unit,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceEvenly,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        RoutingMode.entries.forEach { routeType ->
            val isSelected = routeType == type
            // Fades between the primary color for the chosen mode and a fixed dark grey for the
            // others.
            val backgroundColor by animateColorAsState(
                targetValue = if (isSelected) {
                    MaterialTheme.colorScheme.primary
                } else {
                    Color(0xFF4A4A4A)
                },
                label = "routeColor",
            )
            Column(
                modifier = Modifier.weight(1f),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Box(
                    modifier = Modifier
                        .size(80.dp)
                        .clip(CircleShape)
                        .background(backgroundColor)
                        .clickable { onRouteTypeChanged(routeType) },
                    contentAlignment = Alignment.Center,
                ) {
                    Image(
                        painter = painterResource(routeType.iconRes),
                        contentDescription = stringResource(routeType.labelRes),
                        colorFilter = ColorFilter.tint(Color.White),
                    )
                }
                Spacer(Modifier.height(12.dp))
                Text(
                    text = stringResource(routeType.labelRes),
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.bodyMedium.copy(
                        fontWeight = if (isSelected) FontWeight.Bold else FontWeight.Normal
                    ),
                )
            }
        }
    }
}

/**
 * Draws pathData as a route that appears over durationMillis, 1600 ms by default. A null pathData
 * falls back to a built-in curve.
 */
@Composable
private fun RouteTrackingAnimation(
    modifier: Modifier = Modifier,
    durationMillis: Int = 1600,
    routeColor: Color = MaterialTheme.colorScheme.primary,
    pathData: String? = null
) {
    // The parse runs once for each distinct pathData string. Its bounds are stored next to it so
    // the draw code can fit the path without measuring it again on every frame.
    val parsedPath = remember(pathData) {
        pathData?.let { data ->
            val path = PathParser.createPathFromPathData(data)
            val bounds = RectF()
            path.computeBounds(bounds, true)
            path to bounds
        }
    }

    // The Animatable itself is kept across changes. The effect keyed on pathData cancels any
    // running animation, snaps back to 0 and runs to 1 again, so each new route starts drawing
    // from its beginning.
    val progress = remember { Animatable(0f) }
    LaunchedEffect(pathData) {
        progress.snapTo(0f)
        progress.animateTo(
            targetValue = 1f,
            animationSpec = tween(durationMillis = durationMillis),
        )
    }

    // The draw lambda reads progress.value, so each animation frame redraws the canvas.
    Canvas(modifier = modifier) {
        drawRouteTrackingPath(parsedPath, progress, routeColor)
    }
}

/**
 * Runs on every frame, rebuilding the fitted path from the parsed source and stroking only the
 * part covered so far.
 */
private fun DrawScope.drawRouteTrackingPath(
    parsedPath: Pair<Path, RectF>?,
    progress: Animatable<Float, AnimationVector1D>,
    routeColor: Color,
) {
    // If there is no area to draw in, there is nothing to fit and no length worth measuring.
    if (size.width == 0f || size.height == 0f) return

    val fullPath = if (parsedPath != null) {
        val (srcPath, bounds) = parsedPath
        val srcWidth = bounds.width()
        val srcHeight = bounds.height()
        // This is a uniform scale that fits the whole path. For example, 200x100 bounds on a
        // 400x300 canvas give min(2, 3) = 2. A path with zero width or height, such as a straight
        // horizontal line, keeps scale 1 so there is no division by zero.
        val scale = if (srcWidth != 0f && srcHeight != 0f) {
            min(size.width / srcWidth, size.height / srcHeight)
        } else {
            1f
        }

        // Fit the source path into the canvas, centered
        val matrix = Matrix().apply {
            postTranslate(-bounds.left, -bounds.top)
            postScale(scale, scale)
            postTranslate(
                (size.width - srcWidth * scale) / 2f,
                (size.height - srcHeight * scale) / 2f,
            )
        }

        // Transforming a copy leaves the remembered source path untouched. Transforming it in
        // place would apply the matrix again on every frame.
        val transformedPath = Path(srcPath).apply {
            transform(matrix)
        }
        // The fitted Android path is copied into a Compose path so the drawPath calls below can
        // use it.
        ComposePath().apply {
            asAndroidPath().set(transformedPath)
        }
    } else {
        // Fallback curve used when no path data is given
        ComposePath().apply {
            // All points are fractions of the canvas size, so the curve starts at the left edge at
            // 80% of the height and ends at the right edge at 35%.
            moveTo(size.width * 0f, size.height * 0.8f)
            cubicTo(
                size.width * 0.15f, size.height * 0.25f,
                size.width * 0.35f, size.height * 0.95f,
                size.width * 0.55f, size.height * 0.45f,
            )
            cubicTo(
                size.width * 0.7f, size.height * 0.05f,
                size.width * 0.88f, size.height * 0.9f,
                size.width * 1f, size.height * 0.35f,
            )
        }
    }

    // forceClosed is false, so the route is measured as an open line. length reports only the
    // first contour, so a path made of several subpaths is timed by its first one.
    val pathMeasure = PathMeasure(fullPath.asAndroidPath(), false)
    val pathLength = pathMeasure.length
    // An empty or zero-length path has nothing to reveal, and it would make the dash intervals
    // zero.
    if (pathLength <= 0f) return

    // Both widths are converted to pixels for the current density on each draw.
    val strokeWidth = 4.dp.toPx()
    val dashWidth = 4.dp.toPx()
    // This is how much of the route is revealed. For example, a length of 500 at progress 0.25
    // gives 125.
    val wipePosition = pathLength * progress.value

    // A single dash as long as the path, shifted by the not yet drawn length,
    // reveals the route progressively as the animation advances.
    val intervals = floatArrayOf(pathLength, pathLength)
    // In that example the offset is 375, so the pattern of 500 on and 500 off starts 375 into its
    // dash and only the first 125 px are visible. At progress 0 the offset is 500 and nothing
    // shows, and at 1 it is 0 and the whole route shows.
    val dashOffset = pathLength - wipePosition

    // Dark underlay beneath the colored route stroke.
    drawPath(
        path = fullPath,
        color = Color.Black,
        style = Stroke(
            width = strokeWidth,
            cap = StrokeCap.Round,
            join = StrokeJoin.Round,
            pathEffect = PathEffect.dashPathEffect(intervals, dashOffset),
        ),
    )

    // Drawn after the underlay so the route color lies on top, using the same dash effect so both
    // strokes reveal at the same point.
    drawPath(
        path = fullPath,
        color = routeColor,
        style = Stroke(
            width = dashWidth,
            cap = StrokeCap.Round,
            join = StrokeJoin.Round,
            pathEffect = PathEffect.dashPathEffect(intervals, dashOffset),
        ),
    )
}
