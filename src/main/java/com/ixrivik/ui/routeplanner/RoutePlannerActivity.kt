/*
 * Runs the route planner screen. It turns the launching intent into a destination, passes it to
 * RoutePlannerViewModel, and draws a Compose UI from the view model's flows: map, collapsible
 * settings panel, button bar, bottom sheets and dialogs. The companion's builders put one of three
 * extras (trip id, planned route id or deep-link waypoints), and parseIntent reads them back in
 * that priority order. Inside setContent, remembered state tracks panel visibility, the open
 * sheet, dialogs, the last camera position and a pending purchase type. Errors from the view model
 * either set that purchase type or post a snackbar, and the Go button first obtains fine location
 * permission, then starts navigation and finishes with RESULT_OK.
 */
package com.ixrivik.ui.routeplanner

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.BackHandler
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.calculateStartPadding
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.List
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material.icons.filled.Share
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Snackbar
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.isGranted
import com.google.accompanist.permissions.rememberPermissionState
import com.google.accompanist.permissions.shouldShowRationale
import com.ixrivik.R
import com.ixrivik.feature.placesearch.PlaceSearchViewModel
import com.ixrivik.navigation.PlaceSearchActivity
import com.ixrivik.riserkit.model.mapping.UserSettings
import com.ixrivik.util.RouteProfile
import app.datasource.RiserClient
import app.environment.RiserKitEnvironment
import app.ui.findActivity
import app.viewmodel.PaywallViewModelFactory
import app.viewmodel.ViewModelFactory
import app.paywall.PaywallCallbackViewModel
import app.routeplanner.compose.GPXExportDialog
import app.routeplanner.compose.PlannedRoutesSheet
import app.routeplanner.compose.RoundTripSettingsSheet
import app.routeplanner.compose.RoutePreviewMap
import app.routeplanner.compose.SaveRouteDialog
import app.routeplanner.compose.ShareRouteSheet
import ui.theme.RiserTheme
import androidx.compose.material3.SnackbarDuration
import androidx.compose.runtime.MutableState
import app.ui.errorMessage
import com.ixrivik.riserkit.network.ApiErrorException
import com.ixrivik.riserkit.network.NeedProException
import com.ixrivik.util.RouteProfile as NavigationProfile
import kotlinx.coroutines.flow.FlowCollector
import logging.Logger2 as Logger
import pro.ProGate

class RoutePlannerActivity : ComponentActivity() {

    /**
     * Where the planner starts. parseIntent returns exactly one of these per intent, and
     * initWithData receives it.
     */
    sealed interface Destination {
        object Home : Destination
        data class PlannedRoute(val plannedRouteId: String) : Destination
        data class Trip(val tripId: Long) : Destination
        data class DeepLink(
            val wayPoints: List<PlaceSearchViewModel.SearchResult>,
            val weighting: String?,
            val exclude: List<String>?,
        ) : Destination

    }

    /**
     * Chosen from a NeedProException's gated point and passed to HandleCustomError, where null
     * means no purchase is pending.
     */
    enum class PurchaseType {
        Purchase_GPX,
        Purchase_supercurvy,
        Purchase_curvy,
    }

    /**
     * Which modal bottom sheet is open. The state holding it is null when none is shown, and
     * setting any value opens the sheet.
     */
    enum class ActiveSheet {
        RoundTripSettings,
        PlannedRoutes,
        RoutingSettings,
        ShareRoute
    }

    companion object {
        /**
         * Base map padding on each side, also added to the panel's measured size when mapPadding
         * is recomputed.
         */
        private val Padding = 32.dp

        /**
         * Checks the extras in a fixed order and returns the first match: tripId, then
         * plannedRoute, then deep-link waypoints, otherwise Home. A null intent, or a waypoint
         * string that yields no valid pair, also gives Home.
         */
        fun parseIntent(intent: Intent?): Destination {
            if (intent == null) return Destination.Home
            // hasExtra is checked first because getLongExtra returns the default -1 for a missing
            // key, which could not be told apart from a stored id.
            val tripId = intent.takeIf { it.hasExtra("tripId") }
                ?.getLongExtra("tripId", -1)
            if (tripId != null) return Destination.Trip(tripId)

            // If the extra is missing or not a String this is null, and parsing falls through to
            // the deep-link check.
            val plannedRouteId = intent.takeIf { it.hasExtra("plannedRoute") }
                ?.getStringExtra("plannedRoute")
            if (plannedRouteId != null) return Destination.PlannedRoute(plannedRouteId)

            val deepLinkWaypointsString = intent.getStringExtra("deepLinkWaypoints")
            // A missing weighting defaults to the BestFriend id. It only matters when at least one
            // waypoint parses.
            val deepLinWeighting = intent.getStringExtra("deepLinWeighting") ?: RouteProfile.Weighting.BestFriend.id
            // Example: "a,b" gives ["a", "b"]. A missing extra gives an empty list rather than
            // null, so DeepLink.exclude is never null when built here.
            val exclude = intent.getStringExtra("deepLinkExclude")?.split(",") ?: emptyList()
            // Waypoints are ";"-separated pairs of comma-separated coordinates; malformed pairs are skipped.
            val wayPoints = deepLinkWaypointsString
                ?.split(";")
                ?.mapNotNull { pointString ->
                    pointString.split(",").mapNotNull { it.toDoubleOrNull() }
                        .takeIf { it.size == 2 }
                        ?.let { p ->
                            PlaceSearchViewModel.SearchResult(
                                lon = p[0],
                                lat = p[1],
                                name = "",
                            )
                        }
                } ?: emptyList()

            // Example: "8.5,47.3;bad;9.1,47.0;1,2,3" gives two waypoints. "bad" yields no numbers
            // and "1,2,3" yields three, so both are dropped; in each kept pair the first number is
            // lon and the second lat, with an empty name.
            if (wayPoints.isNotEmpty()) {
                return Destination.DeepLink(wayPoints = wayPoints, weighting = deepLinWeighting, exclude)
            }
            return Destination.Home

        }

        /**
         * Puts no extras, so parseIntent returns Home.
         */
        fun startRoutePlanner(context: Context) {
            val intent = Intent(context, RoutePlannerActivity::class.java)
            context.startActivity(intent)
        }
        /**
         * wayPoints must follow the ";" and "," format parseIntent expects, and exclude is
         * comma-separated and only put when non-null. A null weighting is stored as a null extra,
         * which parseIntent then replaces with the default.
         */
        fun startDeepLink(context: Context, wayPoints: String, weighting: String?, exclude: String?) {
            val intent = Intent(context, RoutePlannerActivity::class.java)
            intent.putExtra("deepLinkWaypoints", wayPoints)
            intent.putExtra("deepLinWeighting", weighting)
            exclude?.let {
                intent.putExtra("deepLinkExclude", exclude)
            }
            context.startActivity(intent)
        }

        fun startDeepLinkLatLng(context: Context, lat: Double, lon: Double) {
            // Longitude comes first because parseIntent reads the first number as lon. For
            // example, lat 47.3 and lon 8.5 become "8.5,47.3", a single waypoint that opens a
            // DeepLink with the default weighting.
            val wayPoints = "$lon,$lat"
            val intent = Intent(context, RoutePlannerActivity::class.java)
            intent.putExtra("deepLinkWaypoints", wayPoints)
            context.startActivity(intent)
        }

        /**
         * Returned instead of started, so the caller decides how to launch it. parseIntent turns
         * it into Destination.Trip.
         */
        fun createIntent(context: Context, tripId: Long): Intent {
            val intent = Intent(context, RoutePlannerActivity::class.java)
            intent.putExtra("tripId", tripId)
            return intent
        }
        fun createIntent(context: Context, plannedRouteId: String): Intent {
            val intent = Intent(context, RoutePlannerActivity::class.java)
            intent.putExtra("plannedRoute", plannedRouteId)
            return intent
        }
    }


    @OptIn(ExperimentalPermissionsApi::class, ExperimentalMaterial3Api::class)
    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)

        // Content is drawn behind the system bars; the layout below offsets it with safeDrawing
        // insets and the Scaffold padding.
        enableEdgeToEdge()

        setContent {
            // viewModel() scopes the instance to this activity, so recompositions and
            // configuration changes get the same instance instead of a new one.
            val viewModel: RoutePlannerViewModel = viewModel(
                factory = ViewModelFactory(
                    RiserClient.instance,
                    RiserKitEnvironment.current
                )
            )
            val paywallViewModel: PaywallCallbackViewModel = viewModel(
                factory = PaywallViewModelFactory(application, RiserKitEnvironment.current)
            )

            val context = LocalContext.current
            val activity = context.findActivity()
            // Read here because stringResource only works in composition; it is passed to
            // initWithData as its name argument.
            val originalString = stringResource(R.string.Current_Location)
            // The key never changes, so this runs once each time the composition starts, including
            // after the activity is recreated.
            LaunchedEffect(true) {
                loadRouteIntent(activity, viewModel, originalString)
            }

            val locationPermissionState = rememberPermissionState(Manifest.permission.ACCESS_FINE_LOCATION)
            val isLandscape = LocalConfiguration.current.orientation == Configuration.ORIENTATION_LANDSCAPE

            // While true, the settings panel is shown and the map uses mapPadding. While false,
            // back restores the panel instead of leaving the screen.
            var showPanel by remember { mutableStateOf(true) }
            // Each initial value is shown until its flow first emits.
            val routingMode = viewModel.routingMode.collectAsStateWithLifecycle(RoutePlannerViewModel.RoutingMode.AB)
            val routeProfile = viewModel.routeProfile.collectAsStateWithLifecycle(RouteProfile.default())
            val roundTripSettings = viewModel.roundTripSettings.collectAsStateWithLifecycle(RoundTripSettings.Default)
            val waypoints = viewModel.waypoints.collectAsStateWithLifecycle(emptyList())
            val mapStyle = viewModel.mapStyle.collectAsStateWithLifecycle(org.maplibre.compose.sources.GeoJsonData.JsonString("{}"))
            val routeStyle = viewModel.routeStyle.collectAsStateWithLifecycle(org.maplibre.compose.sources.GeoJsonData.JsonString("{}"))
            val routeOverlay = viewModel.routeOverlay.collectAsStateWithLifecycle(null)
            val isLoading = viewModel.isLoading.collectAsStateWithLifecycle(false)
            val avoidOptions = viewModel.avoidOptions.collectAsStateWithLifecycle(emptySet())
            val currentThumbnail = viewModel.currentThumbnail.collectAsStateWithLifecycle(null)
            val plannedRoutes = viewModel.plannedRoutes.collectAsStateWithLifecycle(emptyList())
            var showGpxExportDialog by remember { mutableStateOf(false) }
            var showPermissionDialog by remember { mutableStateOf(false) }
            // Set on the first permission request; remember keeps it across recompositions but not
            // across activity recreation.
            var permissionRequested by remember { mutableStateOf(false) }
            val markerOverlay = viewModel.markerOverlay.collectAsStateWithLifecycle(null)
            val effectiveRoute = viewModel.effectiveRoute.collectAsStateWithLifecycle(null)
            val mapType = viewModel.mapType.collectAsStateWithLifecycle(UserSettings.MapType.defaultMapType)
            val density = LocalDensity.current

            BackHandler(enabled = !showPanel) { showPanel = true }

            // Starts with Padding on every side and is replaced whenever the settings panel's size
            // changes.
            var mapPadding by remember { mutableStateOf(PaddingValues(Padding)) }
            // A null result adds no waypoint.
            val waypointSearchLauncher = rememberLauncherForActivityResult(PlaceSearchActivity.Contract()) { result ->
                if (result != null) {
                    viewModel.addWaypoint(result)
                }
            }
            // With skipPartiallyExpanded, every sheet opens fully expanded.
            val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
            var activeSheet by remember { mutableStateOf<ActiveSheet?>(null) }
            var cameraPosition by remember { mutableStateOf<org.maplibre.compose.camera.CameraPosition?>(null) }
            val showSaveRouteDialog = remember { mutableStateOf(false) }
            // Kept as a MutableState object so collectRouteErrors can write it from outside this
            // composable.
            val purchaseType = remember { mutableStateOf<PurchaseType?>(null) }
            val snackbarHostState = remember { SnackbarHostState() }

            // Collects for as long as this composition lives. A NeedProException sets
            // purchaseType, which HandleCustomError below reads.
            LaunchedEffect(Unit) {
                collectRouteErrors(viewModel, purchaseType, context, snackbarHostState)
            }

            RiserTheme {
                // Shown only when the Go button's settings fallback could not open the app
                // settings page.
                if (showPermissionDialog) {
                    AlertDialog(
                        onDismissRequest = { showPermissionDialog = false },
                        confirmButton = {
                            TextButton(onClick = { showPermissionDialog = false }) {
                                Text(stringResource(android.R.string.ok))
                            }
                        },
                        text = { Text(stringResource(R.string.location_permission_denied)) },
                    )
                }
                Scaffold(
                    bottomBar = {
                        val route = effectiveRoute.value
                        val modifier = if (isLandscape) {
                            Modifier.fillMaxWidth().windowInsetsPadding(WindowInsets.safeDrawing)
                        } else if (!isLandscape && route == null) {
                            Modifier.fillMaxWidth().windowInsetsPadding(WindowInsets.safeDrawing)
                        } else {
                            Modifier
                        }
                        Column(modifier) {
                            // Load and Save appear only in AB mode. Other modes get same-sized
                            // spacers, so the remaining buttons keep their positions.
                            val isAB = routingMode.value == RoutePlannerViewModel.RoutingMode.AB
                            Row(
                                Modifier.fillMaxWidth().padding(end = 16.dp, bottom = 16.dp),
                                horizontalArrangement = Arrangement.End,
                                verticalAlignment = Alignment.CenterVertically,
                            ) {
                                IconButton(
                                    onClick = { activeSheet = ActiveSheet.RoutingSettings },
                                    modifier = Modifier.size(50.dp).shadow(4.dp, CircleShape)
                                        .background(Color.White, CircleShape),
                                ) {
                                    Icon(Icons.Default.Settings, contentDescription = null)
                                }
                                if (route != null) {
                                    Spacer(Modifier.width(8.dp))
                                    IconButton(
                                        onClick = { activeSheet = ActiveSheet.ShareRoute },
                                        modifier = Modifier.size(50.dp).shadow(4.dp, CircleShape)
                                            .background(Color.White, CircleShape),
                                    ) {
                                        Icon(Icons.Default.Share, contentDescription = null)
                                    }
                                }
                            }
                            // Each button or placeholder gets weight 0.25, with 16dp gaps between
                            // them. In landscape, a leading spacer of 40% of the width keeps the
                            // buttons clear of the side panel.
                            Row {
                                if (isLandscape) {
                                    Spacer(Modifier.fillMaxWidth(0.4f))
                                }
                                Spacer(Modifier.width(16.dp))
                                MainButton(
                                    stringResource(R.string.Cancel),
                                    MaterialTheme.colorScheme.onError,
                                    MaterialTheme.colorScheme.error,
                                    Icons.Default.Close,
                                    Modifier.size(60.dp).weight(0.25f),
                                    { finish() },
                                )
                                Spacer(Modifier.width(16.dp))
                                if (isAB) {
                                    MainButton(
                                        stringResource(R.string.action_load),
                                        MaterialTheme.colorScheme.onSurface,
                                        MaterialTheme.colorScheme.surface,
                                        Icons.Default.List,
                                        Modifier.size(60.dp).weight(0.25f),
                                        { activeSheet = ActiveSheet.PlannedRoutes },
                                    )
                                } else {
                                    Spacer(Modifier.size(60.dp).weight(0.25f))
                                }
                                Spacer(Modifier.width(16.dp))
                                // Without a route, Save and Go are replaced by one spacer of
                                // weight 0.5, the sum of their two weights.
                                if (route != null) {
                                    if (isAB) {
                                        MainButton(
                                            stringResource(R.string.Save),
                                            MaterialTheme.colorScheme.onSurface,
                                            MaterialTheme.colorScheme.surface,
                                            Icons.Default.Check,
                                            Modifier.size(60.dp).weight(0.25f),
                                            { showSaveRouteDialog.value = true },
                                        )
                                    } else {
                                        Spacer(Modifier.size(60.dp).weight(0.25f))
                                    }
                                    Spacer(Modifier.width(16.dp))
                                    MainButton(
                                        stringResource(R.string.Go_0021),
                                        MaterialTheme.colorScheme.onPrimary,
                                        MaterialTheme.colorScheme.primary,
                                        Icons.Default.PlayArrow,
                                        Modifier.size(60.dp).weight(0.25f),
                                        {
                                            // Without the permission, the user is asked when it
                                            // was not requested yet or a rationale applies. Otherwise the
                                            // settings page is tried, and the dialog is shown only
                                            // if it could not be opened.
                                            if (!locationPermissionState.status.isGranted) {
                                                if (!permissionRequested || locationPermissionState.status.shouldShowRationale) {
                                                    permissionRequested = true
                                                    locationPermissionState.launchPermissionRequest()
                                                } else if (!openAppSettings(activity, context)) {
                                                    showPermissionDialog = true
                                                }
                                            } else if (activity != null && viewModel.startNavigation(activity)) {
                                                activity.setResult(Activity.RESULT_OK)
                                                finish()
                                            }
                                        },
                                    )
                                } else {
                                    Spacer(Modifier.weight(0.5f))
                                }
                                Spacer(Modifier.width(16.dp))
                            }
                            // The info bar is shown only in portrait; in landscape the route
                            // details come from MainSettings, which also receives the route.
                            if (!isLandscape && route != null) {
                                Spacer(Modifier.height(16.dp))
                                Box(
                                    Modifier.background(MaterialTheme.colorScheme.surface)
                                        .windowInsetsPadding(WindowInsets.safeDrawing)
                                        .fillMaxWidth()
                                ) {
                                    RouteInfoBar(route, Modifier.wrapContentHeight())
                                }
                            }
                        }
                    },
                    snackbarHost = {
                        SnackbarHost(hostState = snackbarHostState) { data -> Snackbar(data) }
                    },
                ) { padding ->
                    RoutePreviewMap(
                        mapStyle.value,
                        routeStyle.value,
                        routeOverlay.value,
                        markerOverlay.value,
                        if (showPanel) mapPadding else padding,
                        mapType.value,
                        currentThumbnail.value,
                        { cameraPosition = it },
                        viewModel::onMapLongClick,
                        { consumed ->
                            if (consumed) {
                                // A click the map reports as consumed always hides the panel,
                                // while any other click toggles it.
                                showPanel = false
                            } else {
                                showPanel = !showPanel
                            }
                        },
                    )
                    // Drawn after the map, so the indicator sits on top of it.
                    if (isLoading.value) {
                        Box(Modifier.fillMaxSize()) {
                            LoadingIndicator(Modifier.align(Alignment.Center))
                        }
                    }
                    // Visible only while the panel is hidden; pressing it shows the panel again.
                    ShowMainSettingBoxButton(isLandscape, !showPanel) { showPanel = true }
                    MainSettingBox(isLandscape, showPanel) {
                        MainSettings(
                            isLandscape,
                            waypoints.value,
                            routingMode.value,
                            routeProfile.value,
                            roundTripSettings.value,
                            effectiveRoute.value,
                            // Keeps the map content clear of the settings panel.
                            Modifier.onSizeChanged { size ->
                                if (!isLandscape) {
                                    // Portrait case: for example, a 300dp panel plus 80dp of
                                    // bottom Scaffold padding plus 32dp gives 412dp as the first
                                    // value. The top becomes the Scaffold top padding plus 16dp,
                                    // and the last two values are Padding.
                                    val bottom = with(density) { size.height.toDp() } +
                                        padding.calculateBottomPadding() + Padding
                                    mapPadding = mapPadding.updateValues(
                                        bottom,
                                        padding.calculateTopPadding() + 16.dp,
                                        Padding,
                                        Padding,
                                    )
                                } else {
                                    // Landscape case: the panel's width plus the start padding
                                    // plus Padding is passed as the third value.
                                    // LayoutDirection.Ltr fixes which side's padding is read,
                                    // regardless of the device's direction.
                                    val start = with(density) { size.width.toDp() } +
                                        padding.calculateStartPadding(LayoutDirection.Ltr) + Padding
                                    mapPadding = mapPadding.updateValues(
                                        Padding,
                                        padding.calculateTopPadding() + 16.dp,
                                        start,
                                        Padding,
                                    )
                                }
                            },
                            viewModel::deleteWaypoint,
                            { waypoint ->
                                waypointSearchLauncher.launch(PlaceSearchActivity.Contract.Input.EditWaypoint(waypoint))
                            },
                            viewModel::reorderWayPoint,
                            viewModel::reorderDone,
                            {
                                // Copied to a local because delegated state cannot be smart-cast
                                // after the null check.
                                val camera = cameraPosition
                                waypointSearchLauncher.launch(
                                    if (camera != null) {
                                        // Once the map has reported a camera, the search uses its
                                        // target and zoom. Before that, the Default input is sent.
                                        PlaceSearchActivity.Contract.Input.Nearby(
                                            camera.target.latitude,
                                            camera.target.longitude,
                                            camera.zoom.toFloat()
                                        )
                                    } else {
                                        PlaceSearchActivity.Contract.Input.Default
                                    }
                                )
                            },
                            { activeSheet = it },
                            viewModel::setRoutingMode,
                            viewModel::setRouteProfile,
                        )
                    }
                    // Any non-null activeSheet shows the sheet, and dismissing it resets the state
                    // to null, which removes it.
                    if (activeSheet != null) {
                        ModalBottomSheet(
                            onDismissRequest = { activeSheet = null },
                            sheetState = sheetState,
                            containerColor = MaterialTheme.colorScheme.background,
                        ) {
                            when (activeSheet) {
                                ActiveSheet.RoundTripSettings -> {
                                    RoundTripSettingsSheet(
                                        roundTripSettings.value.durationValue,
                                        roundTripSettings.value.direction,
                                        viewModel::updateRoundTripSettings,
                                    )
                                }

                                ActiveSheet.PlannedRoutes -> {
                                    // The sheet closes right after the chosen route is handed to
                                    // the view model.
                                    PlannedRoutesSheet(plannedRoutes.value, { id ->
                                        viewModel.loadPlannedRoute(id)
                                        activeSheet = null
                                    })
                                }

                                ActiveSheet.RoutingSettings -> {
                                    // Lists every ExcludeOption entry, and avoidOptions marks the
                                    // currently selected ones.
                                    AvoidOptionsSheet(
                                        RoutePlannerViewModel.ExcludeOption.entries,
                                        avoidOptions.value,
                                        viewModel::toggleSelectedExclude,
                                    )
                                }

                                ActiveSheet.ShareRoute -> {
                                    // When shareOptions() is null, nothing is drawn inside the
                                    // sheet, and dismissing it still clears activeSheet.
                                    val shareOptions = viewModel.shareOptions() ?: return@ModalBottomSheet
                                    // The trailing callback closes the sheet before setting the
                                    // export flag, so the sheet and the export dialog are not both
                                    // open.
                                    ShareRouteSheet(shareOptions.url, !shareOptions.isRoundTrip) {
                                        activeSheet = null
                                        showGpxExportDialog = true
                                    }
                                }

                                null -> {}
                            }
                        }
                    }
                    if (showSaveRouteDialog.value) {
                        SaveRouteDialog({ showSaveRouteDialog.value = false }, viewModel::saveRoute)
                    }
                    if (showGpxExportDialog) {
                        // onExport ignores its second argument and passes only the chosen name,
                        // with the activity, to the view model, then closes the dialog.
                        GPXExportDialog(
                            "ACME_RIDE_ROUTE_",
                            false,
                            onDismiss = { showGpxExportDialog = false },
                            onExport = { name, _ ->
                                viewModel.onSaveRouteFilename(activity, name)
                                showGpxExportDialog = false
                            },
                        )
                    }
                    // Receives the pending purchase type, null when there is none; its callback
                    // resets the state to null.
                    HandleCustomError(purchaseType.value, paywallViewModel) { purchaseType.value = null }
                }
            }
        }
    }


    private class AddWaypointReference(private val viewModel: RoutePlannerViewModel) : (Double, Double) -> Unit {
        override fun invoke(p1: Double, p2: Double) {
            viewModel.addWaypointAndQueryName(p1, p2)
        }
    }

    private class SetNavigationProfileReference(private val viewModel: RoutePlannerViewModel): (NavigationProfile) -> Unit {
        override fun invoke(p1: NavigationProfile) {
            viewModel.setRouteProfile(p1)
        }
    }

    private class DeleteWaypointReference(private val viewModel: RoutePlannerViewModel): (String) -> Unit {
        override fun invoke(p1: String) {
            viewModel.deleteWaypoint(p1);
        }
    }

    private class ReorderWaypointReference(private val viewModel: RoutePlannerViewModel): (Int, Int) -> Unit {
        override fun invoke(p1: Int, p2: Int) {
            viewModel.reorderWayPoint(p1, p2)
        }
    }

    private class ReorderDoneReference(private val viewModel: RoutePlannerViewModel): () -> Unit {
        override fun invoke() {
            viewModel.reorderDone()
        }
    }

    /**
     * A null activity gives a null intent, which parseIntent turns into Home.
     */
    private suspend fun loadRouteIntent(activity: Activity?, viewModel: RoutePlannerViewModel, tripName: String) {
        val destination = Companion.parseIntent(activity?.intent)

        viewModel.initWithData(tripName, destination)
    }

    private class UpdateRoundTripReference(private val viewModel: RoutePlannerViewModel): (Int, RoundTripSettings.Direction) -> Unit {
        override fun invoke(days: Int, dir: RoundTripSettings.Direction) {
            viewModel.updateRoundTripSettings(days, dir)
        }
    }

    private class SaveRouteReference(private val viewModel: RoutePlannerViewModel): (String) -> Unit {
        override fun invoke(url: String) {
            viewModel.saveRoute(url)
        }
    }

    private class SetRoutingModeReference(private val viewModel: RoutePlannerViewModel): (RoutePlannerViewModel.RoutingMode) -> Unit {
        override fun invoke(mode: RoutePlannerViewModel.RoutingMode) {
            viewModel.setRoutingMode(mode)
        }
    }

    private class ToggleExcludeReference(private val viewModel: RoutePlannerViewModel): (RoutePlannerViewModel.ExcludeOption) -> Unit {
        override fun invoke(excludeOption: RoutePlannerViewModel.ExcludeOption) {
            viewModel.toggleSelectedExclude(excludeOption)
        }
    }

    /**
     * Suspends for as long as the error flow keeps emitting; the calling LaunchedEffect cancels it
     * when the composition ends.
     */
    private suspend fun collectRouteErrors(
        viewModel: RoutePlannerViewModel,
        purchaseType: MutableState<PurchaseType?>,
        context: Context,
        snackbarHostState: SnackbarHostState
    ) {
        viewModel.getErrorFlow().collect(RouteErrorHandler(purchaseType, context, snackbarHostState))
    }

    private class RouteErrorHandler(
        private val purchaseType: MutableState<PurchaseType?>,
        private val context: Context,
        private val snackbarHostState: SnackbarHostState
    ) : FlowCollector<Exception> {
        /**
         * Every error is logged first. Pro-gating errors then become a pending purchase, and all
         * others may become a long snackbar.
         */
        override suspend fun emit(value: Exception) {
            Logger.e(value, "Error in navigation planner")
            when(value) {
                is NeedProException -> {
                    // Any gated point other than Gpx, SuperCurvy and Curvy falls back to
                    // Purchase_supercurvy.
                    val purchase = when(value.gatedPoint) {
                        ProGate.GatedPoint.Gpx ->
                            PurchaseType.Purchase_GPX
                        ProGate.GatedPoint.SuperCurvy ->
                            PurchaseType.Purchase_supercurvy
                        ProGate.GatedPoint.Curvy ->
                            PurchaseType.Purchase_curvy
                        else -> {
                            PurchaseType.Purchase_supercurvy}
                    }
                    // Writing this state from the collector triggers recomposition, which passes
                    // the new type to HandleCustomError.
                    purchaseType.value = purchase
                }
                else -> {
                    // Specific types are matched before the general errorMessage lookup. Every
                    // ApiErrorException gets the same waypoint-distance message, whatever it
                    // carries.
                    val message: String? = when (value) {
                        is TooFarFromFirstPointException -> {
                                context.getString(R.string.Unfortunately_your_current_position_is_too_far_from_the_route_to_start_it)
                            }
                        is ApiErrorException -> {
                                context.getString(R.string.Without_a_waypoint_in_between_this_is_too_far__Please_plan_this_route_with_waypoints_to_this_destination)
                            }
                        else -> {
                            // Default for other exceptions
                            errorMessage(value, context)
                        }
                    }
                    // A null message from errorMessage shows no snackbar.
                    if(message == null) return
                    // showSnackbar suspends until the snackbar is dismissed or times out, so the
                    // next error is not handled until then.
                    snackbarHostState.showSnackbar(
                        message,
                        duration = SnackbarDuration.Long
                    )
                }
            }
        }
    }
}
