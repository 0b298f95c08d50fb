/*
 * Compose pieces for the route planner's settings panel and a helper that opens a system settings
 * screen. MainSettings is the entry point: it shows the routing-mode tabs, then either an
 * editable, reorderable waypoint list (A-to-B mode) or a single start point with round-trip
 * settings, and always a route-profile selector. All state stays with the caller. Every component
 * gets plain values and reports taps, edits, deletes and reorders through lambdas. The isLandscape
 * flag decides how space is filled. MainSettingBox and ShowMainSettingBoxButton handle the sliding
 * panel and the button that brings it back. Extension functions at the end map enums to drawables
 * and strings.
 */
package com.ixrivik.ui.routeplanner

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.scaleIn
import androidx.compose.animation.scaleOut
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.displayCutout
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.only
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.union
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicText
import androidx.compose.foundation.text.TextAutoSize
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material3.Badge
import androidx.compose.material3.BadgedBox
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonColors
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.SecondaryTabRow
import androidx.compose.material3.Tab
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.ixrivik.R
import com.ixrivik.feature.placesearch.PlaceSearchViewModel.SearchResult
import com.ixrivik.riserkit.usertracking.userevents.IapUserEvent
import com.ixrivik.ui.routeplanner.RoundTripSettings.Direction as CompassDirection
import com.ixrivik.ui.routeplanner.RoutePlannerActivity.ActiveSheet
import com.ixrivik.ui.routeplanner.RoutePlannerActivity.PurchaseType
import com.ixrivik.ui.routeplanner.RoutePlannerViewModel.RoutingMode
import com.ixrivik.util.RouteProfile
import app.paywall.PaywallCallbackViewModel
import app.routeplanner.RouteData
import app.routeplanner.locationLabel
import sh.calvin.reorderable.ReorderableItem
import sh.calvin.reorderable.rememberReorderableLazyListState
import theme.captionColor

// Builds new padding values from the arguments only; the receiver's values are not used.
fun PaddingValues.updateValues(
    start: Dp,
    top: Dp,
    end: Dp,
    bottom: Dp,
): PaddingValues {
    return PaddingValues(
        start = end,
        top = start,
        end = bottom,
        bottom = top,
    )
}

/**
 * Top-level settings column. In landscape it fills the panel, so weighted children (the waypoint
 * list, or the round-trip spacer) take the leftover height. In portrait it only fills the width
 * and its height follows its content. Waypoint edits, deletes, reorders and new searches are
 * passed through unchanged to the children that trigger them.
 */
@Composable
fun MainSettings(
    isLandscape: Boolean,
    waypoints: List<SearchResult>,
    routingMode: RoutingMode,
    navigationProfile: RouteProfile,
    roundTripSettings: RoundTripSettings,
    routeData: RouteData?,
    modifier: Modifier = Modifier,
    deleteWaypoint: (String) -> Unit,
    editWaypoint: (SearchResult) -> Unit,
    reorder: (from: Int, to: Int) -> Unit,
    reorderDone: () -> Unit,
    searchNewWayPoint: () -> Unit,
    openBottomSheet: (ActiveSheet) -> Unit,
    onRoutingModeChange: (RoutingMode) -> Unit,
    onRoutePreferenceChange: (RouteProfile) -> Unit,
) {
    Column(
        modifier = if (isLandscape) modifier.fillMaxSize() else modifier.fillMaxWidth(),
    ) {
        RoutingModeTabs(
            routingMode = routingMode,
            onRoutingModeChange = onRoutingModeChange,
        )
        // A-to-B mode shows every waypoint. AbWaypoints gets isLandscape as its enabled flag,
        // which chooses between the weighted modifier built here and a fixed maximum height.
        if (routingMode == RoutingMode.AB) {
            AbWaypoints(
                enabled = isLandscape,
                waypoints = waypoints,
                deleteWaypoint = deleteWaypoint,
                editWaypoint = editWaypoint,
                reorder = reorder,
                reorderDone = reorderDone,
                modifier = Modifier
                    .weight(1f)
                    .fillMaxWidth(),
            )
            AddWaypoint(modifier = Modifier.clickable { searchNewWayPoint() })
        } else {
            // Round-trip mode only uses the first waypoint as the start. Any further waypoints in
            // the list are not shown here.
            val startPoint = waypoints.firstOrNull()
            if (startPoint != null) {
                // Passing enabled = false hides the delete button, so the start point can only be
                // replaced by tapping to edit it. The empty deleteWaypoint lambda is never called.
                WaypointItem(
                    waypoint = startPoint,
                    lineColor = Color(0xFF00A136),
                    modifier = Modifier.clickable { editWaypoint(startPoint) },
                    enabled = false,
                    deleteWaypoint = { },
                )
            } else {
                AddWaypoint(modifier = Modifier.clickable { searchNewWayPoint() })
            }
            RoundTripSettings(
                roundTripSettings = roundTripSettings,
                modifier = Modifier.height(100.dp),
                openSettings = { openBottomSheet(ActiveSheet.RoundTripSettings) },
            )
            // In landscape this spacer takes the remaining height so the profile selector sits at
            // the bottom of the panel. In portrait there is no weight to fill, so it is left out.
            if (isLandscape) {
                Spacer(modifier = Modifier.weight(1f))
            }
        }
        RoutePreferenceSelector(
            disabledOptions = if (routingMode == RoutingMode.ROUNDTRIP) {
                listOf(RouteProfile.Companion.FastestProfile)
            } else {
                emptyList()
            },
            selectedOption = navigationProfile,
            onOptionSelected = onRoutePreferenceChange,
        )
        // Route distance and duration show in the panel only in landscape, and only once a route
        // has been computed.
        if (isLandscape && routeData != null) {
            RouteInfoBar(
                routeData = routeData,
                modifier = Modifier.height(60.dp),
            )
        }
    }
}

/**
 * Composes nothing when purchaseType is null, so the caller can keep this in the tree at all
 * times. When it is set, the purchase type picks the tracking source for the purchase screen.
 */
@Composable
fun HandleCustomError(
    purchaseType: PurchaseType?,
    paymentViewModel: PaywallCallbackViewModel,
    handled: () -> Unit,
) {
    if (purchaseType == null) return
    // The when has no else branch, so a new PurchaseType will not compile until it is given a
    // source here.
    val source = when (purchaseType) {
        PurchaseType.Purchase_supercurvy -> IapUserEvent.Companion.SOURCE.navigation
        PurchaseType.Purchase_curvy -> IapUserEvent.Companion.SOURCE.navigation_curvy
        PurchaseType.Purchase_GPX -> IapUserEvent.Companion.SOURCE.gpx_export
    }
    // The caller's handled callback is expected to clear purchaseType, so that the next
    // recomposition returns early and the screen goes away.
    paymentViewModel.PurchaseScreen(source) { handled() }
}

/**
 * One 50dp row: a tinted pin, the location label cut to one line with an ellipsis, and a delete
 * button only when enabled is true. The delete button reports the waypoint's id, not its position
 * in the list.
 */
@Composable
fun WaypointItem(
    waypoint: SearchResult,
    lineColor: Color,
    modifier: Modifier = Modifier,
    enabled: Boolean,
    deleteWaypoint: (String) -> Unit,
) {
    Row(
        verticalAlignment = Alignment.CenterVertically,
        modifier = modifier
            .fillMaxWidth()
            .height(50.dp)
            .padding(start = 16.dp),
    ) {
        Icon(
            painter = painterResource(R.drawable.ic_map_pin),
            contentDescription = null,
            modifier = Modifier.size(20.dp),
            tint = lineColor,
        )
        // A weight of 1 lets the label take all width the pin and button leave. fillMaxHeight plus
        // wrapContentHeight centres the single line vertically within the 50dp row.
        Text(
            text = waypoint.locationLabel(),
            modifier = Modifier
                .weight(1f, fill = true)
                .fillMaxHeight()
                .padding(start = 8.dp)
                .wrapContentHeight(Alignment.CenterVertically),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )
        if (enabled) {
            IconButton(
                onClick = { deleteWaypoint(waypoint.id) },
                modifier = Modifier.size(50.dp),
            ) {
                Icon(imageVector = Icons.Filled.Delete, contentDescription = null)
            }
        }
    }
}

/**
 * Drag-to-reorder list built on the reorderable library. The library calls the move lambda once
 * for every slot the dragged item crosses. Each call forwards the from and to indices to reorder
 * and plays a short haptic tick. When the drag ends, reorderDone is called once, so the caller can
 * treat reorder as a live preview and reorderDone as the commit.
 */
@Composable
fun WaypointList(
    waypoints: List<SearchResult>,
    modifier: Modifier = Modifier,
    deleteWaypoint: (String) -> Unit,
    editWaypoint: (SearchResult) -> Unit,
    reorder: (from: Int, to: Int) -> Unit,
    reorderDone: () -> Unit,
) {
    val haptic = LocalHapticFeedback.current
    val lazyListState = rememberLazyListState()
    // The from and to indices are positions in the LazyColumn. They match list positions only
    // because every item here is a waypoint, with no headers. So reorder must move the item in the
    // caller's list, or the next move event will use outdated positions.
    val reorderableLazyListState = rememberReorderableLazyListState(lazyListState) { from, to ->
        reorder(from.index, to.index)
        haptic.performHapticFeedback(HapticFeedbackType.TextHandleMove)
    }
    LazyColumn(
        modifier = modifier,
        state = lazyListState,
        verticalArrangement = Arrangement.Top,
    ) {
        // Waypoint ids are used as LazyColumn keys, so they must be unique within the list. The
        // same id is given to ReorderableItem so the library can track the item while it moves.
        itemsIndexed(waypoints, key = { _, waypoint -> waypoint.id }) { index, waypoint ->
            ReorderableItem(reorderableLazyListState, key = waypoint.id) {
                WaypointItem(
                    waypoint = waypoint,
                    lineColor = if (index == 0) Color(0xFF00A136) else Color(0xFF9B9B9B),
                    modifier = Modifier
                        .clickable { editWaypoint(waypoint) }
                        .longPressDraggableHandle(
                            onDragStarted = { haptic.performHapticFeedback(HapticFeedbackType.LongPress) },
                            onDragStopped = { reorderDone() },
                        ),
                    enabled = true,
                    deleteWaypoint = deleteWaypoint,
                )
            }
        }
    }
}

/**
 * When enabled is false, the caller's modifier is ignored. The list then grows with its content up
 * to 200dp and scrolls past that, which keeps a long list from pushing the rest of the portrait
 * panel off screen.
 */
@Composable
fun AbWaypoints(
    enabled: Boolean,
    waypoints: List<SearchResult>,
    deleteWaypoint: (String) -> Unit,
    editWaypoint: (SearchResult) -> Unit,
    reorder: (from: Int, to: Int) -> Unit,
    reorderDone: () -> Unit,
    modifier: Modifier = Modifier,
) {
    WaypointList(
        waypoints = waypoints,
        modifier = when {
            enabled -> modifier
            else -> Modifier
                .heightIn(min = 0.dp, max = 200.dp)
                .fillMaxWidth()
        },
        deleteWaypoint = deleteWaypoint,
        editWaypoint = editWaypoint,
        reorder = reorder,
        reorderDone = reorderDone,
    )
}

/**
 * Two equal-width columns, distance then duration, both taken as ready-formatted strings from
 * RouteData.
 */
@Composable
fun RouteInfoBar(
    routeData: RouteData,
    modifier: Modifier = Modifier,
) {
    Row(modifier = modifier) {
        RouteInfoItem(
            value = routeData.distance,
            label = R.string.Distance,
            modifier = modifier
                .weight(1f)
                .wrapContentHeight(),
        )
        RouteInfoItem(
            value = routeData.duration,
            label = R.string.Duration,
            modifier = modifier
                .weight(1f)
                .wrapContentHeight(),
        )
    }
}

/**
 * Large bold value above a smaller label, both centred horizontally, with 8dp top padding.
 */
@Composable
fun RouteInfoItem(value: String, @StringRes label: Int, modifier: Modifier = Modifier) {
    Column(
        modifier = modifier.padding(top = 8.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(text = value, fontSize = 24.sp, fontWeight = FontWeight.Bold)
        Text(text = stringResource(label), fontSize = 14.sp)
    }
}

/**
 * Tries the settings screens from most to least specific: this app's details page, the
 * app-management list, the general applications page, then the top-level settings. It returns true
 * on the first one that both resolves and starts. If none works, it logs a warning and returns
 * false. The activity may be null, in which case context is used to start the screen.
 */
fun openAppSettings(
    activity: Activity?,
    context: Context,
): Boolean {
    val packageManager = context.packageManager
    val packageName = context.packageName
    val settingIntents = arrayOf(
        Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
            .setData(Uri.fromParts("package", packageName, null)),
        Intent(Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS),
        Intent(Settings.ACTION_APPLICATION_SETTINGS),
        Intent(Settings.ACTION_SETTINGS),
    )

    // resolveActivity skips intents no installed app handles. The start can still fail, so the
    // loop only stops once startSettingsIntent also reports success.
    for (settingIntent in settingIntents) {
        if (settingIntent.resolveActivity(packageManager) != null
            && startSettingsIntent(settingIntent, activity, context)
        ) {
            return true
        }
    }

    timber.log.Timber.w("Unable to open a settings screen for managing permissions")
    return false
}

/**
 * Returns false instead of throwing when the system cannot find a handler, so openAppSettings can
 * move on to the next intent.
 */
private fun startSettingsIntent(
    settingIntent: Intent,
    activity: Activity?,
    context: Context,
): Boolean {
    return try {
        if (activity != null) {
            activity.startActivity(settingIntent)
        } else {
            val newTaskIntent = Intent(settingIntent)
            newTaskIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(newTaskIntent)
        }
        true
    } catch (e: ActivityNotFoundException) {
        timber.log.Timber.w(e, "Settings intent %s not found", settingIntent.action)
        false
    }
}

/**
 * Tapping anywhere on the row opens the round-trip settings sheet. The duration and direction
 * halves each take half of the width.
 */
@Composable
fun RoundTripSettings(
    roundTripSettings: RoundTripSettings,
    modifier: Modifier = Modifier,
    openSettings: () -> Unit,
) {
    Row(
        modifier = modifier
            .background(MaterialTheme.colorScheme.surface)
            .clickable { openSettings() },
    ) {
        // durationScale is drawn as the progress fraction, where 1 fills the bar completely.
        RoundTripDuration(
            value = roundTripSettings.durationScale,
            modifier = Modifier
                .fillMaxHeight()
                .weight(1f),
        )
        RoundTripDirection(
            direction = stringResource(roundTripSettings.direction.compassDirectionLabelRes()),
            modifier = Modifier
                .fillMaxHeight()
                .weight(1f),
        )
    }
}

/**
 * Progress bar with a caption under it. The stop indicator lambda is empty, so no end-of-track dot
 * is drawn.
 */
@Composable
fun RoundTripDuration(
    value: Float,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier
            .height(60.dp)
            .padding(horizontal = 32.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        LinearProgressIndicator(
            progress = { value },
            modifier = Modifier
                .fillMaxWidth()
                .height(20.dp),
            strokeCap = StrokeCap.Round,
            gapSize = (-14).dp,
            drawStopIndicator = { },
        )
        Spacer(modifier = Modifier.height(8.dp))
        Text(
            text = stringResource(R.string.Duration),
            color = MaterialTheme.colorScheme.captionColor(),
        )
    }
}

/**
 * The direction text is fixed at 20dp high, the same as the duration bar beside it, so the two
 * captions line up.
 */
@Composable
fun RoundTripDirection(
    direction: String,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier
            .height(60.dp)
            .padding(horizontal = 32.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            text = direction,
            modifier = Modifier.height(20.dp),
            fontSize = 16.sp,
            fontWeight = FontWeight.Bold,
        )
        Spacer(modifier = Modifier.height(8.dp))
        Text(
            text = stringResource(R.string.Direction),
            color = MaterialTheme.colorScheme.captionColor(),
        )
    }
}

/**
 * Selected buttons are filled with the primary color and have no border. Unselected ones are
 * transparent with an outline. disabled turns the button off through enabled = !disabled. excluded
 * adds a small red lock badge.
 */
@Composable
private fun RoutePreferenceButton(
    profile: RouteProfile,
    selected: Boolean,
    disabled: Boolean,
    excluded: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val containerColor = if (selected) MaterialTheme.colorScheme.primary else Color.Transparent
    val contentColor = if (selected) MaterialTheme.colorScheme.onPrimary else MaterialTheme.colorScheme.onSurface
    val border = if (selected) null else BorderStroke(1.dp, MaterialTheme.colorScheme.outline)
    BadgedBox(
        badge = {
            if (excluded) {
                Badge(
                    modifier = Modifier.size(20.dp),
                    containerColor = Color.Red,
                    contentColor = Color.White,
                ) {
                    Icon(imageVector = Icons.Filled.Lock, contentDescription = null)
                }
            }
        },
        modifier = modifier.height(48.dp),
    ) {
        OutlinedButton(
            onClick = onClick,
            modifier = Modifier.fillMaxSize(),
            enabled = !disabled,
            shape = CircleShape,
            colors = ButtonDefaults.outlinedButtonColors(
                containerColor = containerColor,
                contentColor = contentColor,
            ),
            border = border,
            contentPadding = PaddingValues(horizontal = 16.dp, vertical = 8.dp),
        ) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Icon(
                    painter = painterResource(profile.routePreferenceIconRes()),
                    contentDescription = null,
                    modifier = Modifier.size(20.dp),
                )
                Spacer(modifier = Modifier.width(8.dp))
                // BasicText with step-based auto sizing shrinks the label from 14sp down to 10sp
                // before it falls back to an ellipsis. This keeps longer translations readable
                // inside the equal-width buttons.
                BasicText(
                    text = stringResource(profile.navigationProfileLabelRes()),
                    style = TextStyle(
                        color = contentColor,
                        fontSize = 14.sp,
                        fontWeight = if (selected) FontWeight.Bold else FontWeight.Normal,
                    ),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    autoSize = TextAutoSize.StepBased(minFontSize = 10.sp, maxFontSize = 14.sp),
                )
            }
        }
    }
}

/**
 * One button per option, each with weight 1, so all options share the row equally. Selection is
 * found with equality against selectedOption, and a disabled option is any option contained in
 * disabledOptions.
 */
@Composable
fun RoutePreferenceSelector(
    modifier: Modifier = Modifier,
    options: List<RouteProfile> = RouteProfile.all(),
    disabledOptions: List<RouteProfile>,
    selectedOption: RouteProfile,
    onOptionSelected: (RouteProfile) -> Unit,
) {
    Row(
        horizontalArrangement = Arrangement.spacedBy(4.dp),
        verticalAlignment = Alignment.CenterVertically,
        modifier = modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .padding(horizontal = 8.dp, vertical = 8.dp),
    ) {
        options.forEach { item ->
            RoutePreferenceButton(
                profile = item,
                selected = item == selectedOption,
                disabled = disabledOptions.contains(item),
                excluded = false,
                onClick = { onOptionSelected(item) },
                modifier = Modifier.weight(1f),
            )
        }
    }
}

@OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)
@Composable
fun RoutingModeTabs(
    routingMode: RoutingMode,
    onRoutingModeChange: (RoutingMode) -> Unit,
) {
    // The selected index is the enum ordinal, and tabs are created in RoutingMode.entries order.
    // The highlighted tab therefore matches the mode as long as both follow the declaration order.
    SecondaryTabRow(
        selectedTabIndex = routingMode.ordinal,
    ) {
        RoutingMode.entries.forEachIndexed { index, mode ->
            Tab(
                selected = routingMode.ordinal == index,
                onClick = { onRoutingModeChange(mode) },
                text = {
                    Text(
                        text = stringResource(mode.routingModeLabelRes()),
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 2,
                    )
                },
            )
        }
    }
}

/**
 * Placeholder row with the same 50dp layout as WaypointItem, using a fixed pin color and the
 * enter-waypoint prompt. The caller attaches the click handler through modifier.
 */
@Composable
fun AddWaypoint(
    modifier: Modifier = Modifier,
) {
    Row(
        verticalAlignment = Alignment.CenterVertically,
        modifier = modifier
            .fillMaxWidth()
            .height(50.dp)
            .padding(start = 16.dp),
    ) {
        Icon(
            painter = painterResource(R.drawable.ic_map_pin),
            contentDescription = null,
            modifier = Modifier.size(20.dp),
            tint = Color(0xFF9B9B9B),
        )
        Text(
            text = stringResource(R.string.enter_waypoint),
            modifier = Modifier
                .weight(1f, fill = true)
                .fillMaxHeight()
                .padding(start = 8.dp)
                .wrapContentHeight(Alignment.CenterVertically),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )
    }
}

/**
 * Circular progress spinner 64dp wide, drawn in the primary color over a surface-colored track.
 */
@Composable
fun LoadingIndicator(modifier: Modifier = Modifier) {
    CircularProgressIndicator(
        modifier = modifier.width(64.dp),
        color = MaterialTheme.colorScheme.primary,
        trackColor = MaterialTheme.colorScheme.surface,
    )
}

/**
 * visible chooses the layout and showAlt shows or hides the panel. With visible true, the panel is
 * 40% wide, full height, slides in from the start edge and is padded for the cutout, status bar
 * and navigation bar on all sides except the end. With visible false, it is full width, as tall as
 * its content, slides down from the top and is padded only for the status bar.
 */
@Composable
fun MainSettingBox(
    visible: Boolean,
    showAlt: Boolean,
    content: @Composable BoxScope.() -> Unit,
) {
    when {
        visible -> AnimateMainBoxLandscape(visible = showAlt) {
            Box(
                modifier = Modifier
                    .fillMaxWidth(0.4f)
                    .fillMaxHeight()
                    .background(Color.White)
                    .windowInsetsPadding(
                        WindowInsets.displayCutout
                            .union(WindowInsets.statusBars)
                            .union(WindowInsets.navigationBars)
                            .only(WindowInsetsSides.Start + WindowInsetsSides.Top + WindowInsetsSides.Bottom),
                    )
                    .padding(end = 0.dp),
                contentAlignment = Alignment.TopStart,
            ) {
                content()
            }
        }
        !visible -> AnimateMainBoxPortrait(visible = showAlt) {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .background(Color.White)
                    .windowInsetsPadding(WindowInsets.statusBars),
                contentAlignment = Alignment.TopStart,
            ) {
                content()
            }
        }
    }
}

/**
 * The enter offset is minus the panel's own width, so it slides in from fully off the start edge
 * and leaves the same way.
 */
@Composable
fun AnimateMainBoxLandscape(
    visible: Boolean,
    content: @Composable AnimatedVisibilityScope.() -> Unit,
) {
    AnimatedVisibility(
        visible = visible,
        enter = slideInHorizontally { widthPx -> -widthPx },
        exit = slideOutHorizontally { widthPx -> -widthPx },
        content = content,
    )
}

/**
 * The enter offset is minus the panel's own height, so it drops in from fully above the top edge
 * and leaves upward.
 */
@Composable
fun AnimateMainBoxPortrait(
    visible: Boolean,
    content: @Composable AnimatedVisibilityScope.() -> Unit,
) {
    AnimatedVisibility(
        visible = visible,
        enter = slideInVertically { heightPx -> -heightPx },
        exit = slideOutVertically { heightPx -> -heightPx },
        content = content,
    )
}

/**
 * Floating button that reopens the settings panel. It uses the same visible flag as MainSettingBox
 * to choose its position: vertically centred at the start edge when true, horizontally centred at
 * the top when false. It scales in or out as showAlt changes.
 */
@Composable
fun ShowMainSettingBoxButton(
    visible: Boolean,
    showAlt: Boolean,
    showMenu: () -> Unit,
) {
    val alignment: Alignment
    val modifier: Modifier
    if (visible) {
        alignment = Alignment.CenterStart
        modifier = Modifier
            .fillMaxHeight()
            .wrapContentWidth()
            .windowInsetsPadding(WindowInsets.displayCutout)
    } else {
        alignment = Alignment.TopCenter
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .windowInsetsPadding(WindowInsets.statusBars)
    }
    Box(modifier = modifier, contentAlignment = alignment) {
        AnimatedVisibility(
            visible = showAlt,
            enter = scaleIn(),
            exit = scaleOut(),
        ) {
            FloatingActionButton(
                onClick = showMenu,
                shape = CircleShape,
                containerColor = MaterialTheme.colorScheme.primary,
            ) {
                // Rotating the down arrow by 270 degrees clockwise makes it point right when the
                // button sits at the start edge. At the top it stays pointing down.
                Icon(
                    painter = rememberVectorPainter(Icons.Filled.KeyboardArrowDown),
                    contentDescription = null,
                    modifier = Modifier.graphicsLayer { rotationZ = if (visible) 270f else 0f },
                    tint = MaterialTheme.colorScheme.onPrimary,
                )
            }
        }
    }
}

/**
 * The disabled colors copy the enabled ones, so the button looks the same in either state. The
 * icon takes 40% of the height and the label takes 60%.
 */
@Composable
fun MainButton(
    label: String,
    contentColor: Color,
    containerColor: Color,
    icon: ImageVector,
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
) {
    Button(
        modifier = modifier,
        shape = RoundedCornerShape(8.dp),
        colors = ButtonColors(
            containerColor = containerColor,
            contentColor = contentColor,
            disabledContainerColor = containerColor,
            disabledContentColor = contentColor,
        ),
        contentPadding = PaddingValues(8.dp),
        content = {
            Column(
                modifier = Modifier.fillMaxSize(),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Icon(
                    imageVector = icon,
                    contentDescription = null,
                    modifier = Modifier
                        .fillMaxWidth()
                        .wrapContentHeight()
                        .weight(0.4f),
                )
                // The label uses the button's current content color and auto-sizes between 10sp
                // and 20sp to fit one line.
                BasicText(
                    text = label,
                    modifier = Modifier
                        .weight(0.6f)
                        .wrapContentHeight(Alignment.CenterVertically),
                    style = TextStyle(
                        color = LocalContentColor.current,
                        fontWeight = FontWeight.Bold,
                    ),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    autoSize = TextAutoSize.StepBased(minFontSize = 10.sp, maxFontSize = 20.sp),
                )
            }
        },
        onClick = onClick,
    )
}

/**
 * These mappings use when without an else branch. Adding a new profile, mode or direction will not
 * compile until it is mapped here.
 */
@DrawableRes
fun RouteProfile.routePreferenceIconRes(): Int = when (this) {
    RouteProfile.Companion.CurvatureProfile -> R.drawable.ic_intro_route_curvy
    RouteProfile.Companion.FastestProfile -> R.drawable.ic_intro_route_direct
    RouteProfile.Companion.SuperCurvatureProfile -> R.drawable.ic_intro_route_super_curvy
}

@StringRes
fun RouteProfile.navigationProfileLabelRes(): Int = when (this) {
    RouteProfile.Companion.CurvatureProfile -> R.string.Curvy
    RouteProfile.Companion.FastestProfile -> R.string.Fastest
    RouteProfile.Companion.SuperCurvatureProfile -> R.string.Supercurvy
}

@StringRes
fun RoutingMode.routingModeLabelRes(): Int = when (this) {
    RoutingMode.AB -> R.string.destination
    RoutingMode.ROUNDTRIP -> R.string.Roundtrip
}

@StringRes
fun CompassDirection.compassDirectionLabelRes(): Int = when (this) {
    CompassDirection.North -> R.string.North
    CompassDirection.NorthEast -> R.string.NorthEast
    CompassDirection.East -> R.string.East
    CompassDirection.SouthEast -> R.string.SouthEast
    CompassDirection.South -> R.string.South
    CompassDirection.SouthWest -> R.string.SouthWest
    CompassDirection.West -> R.string.West
    CompassDirection.NorthWest -> R.string.NorthWest
    CompassDirection.Random -> R.string.Random
}

/** The road kinds a route may avoid, each toggled on tap. */
@Composable
fun AvoidOptionsSheet(
    options: List<RoutePlannerViewModel.ExcludeOption>,
    selected: Collection<RoutePlannerViewModel.ExcludeOption>,
    onToggle: (RoutePlannerViewModel.ExcludeOption) -> Unit,
) {
    Column(modifier = Modifier.padding(16.dp)) {
        Text(stringResource(R.string.Avoid), style = MaterialTheme.typography.titleMedium)
        options.forEach { option ->
            Row(
                modifier = Modifier.fillMaxWidth().clickable { onToggle(option) },
                verticalAlignment = Alignment.CenterVertically,
            ) {
                androidx.compose.material3.Checkbox(checked = option in selected, onCheckedChange = { onToggle(option) })
                Text(
                    stringResource(
                        when (option) {
                            RoutePlannerViewModel.ExcludeOption.Motorway -> R.string.Motorways
                            RoutePlannerViewModel.ExcludeOption.Toll -> R.string.Tolls
                        }
                    )
                )
            }
        }
    }
}
