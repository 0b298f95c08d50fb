/*
 * Drives a turn-by-turn navigation screen. As a routing listener it takes progress, off-route and
 * milestone callbacks and turns them into state flows for the UI: banner, street name, remaining
 * step distance, info tiles, speed limit, auto-pause, pause and mute state. It also requests new
 * routes when the rider leaves the route or skips a waypoint. initializeRoute must run before any
 * progress callback, because it creates the location engine and the distance formatters that
 * updateProgress dereferences with !!. lastRouteProgress links progress updates to rerouting,
 * waypoint skipping, route parameter export and the stop report, and updateRoute clears it for
 * every new route.
 */
package com.ixrivik.ui.navigation

import app.environment.EventTracker2
import android.content.Context
import android.location.Location
import android.os.Build
import android.text.SpannableString
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ixrivik.riserkit.model.mapping.Pause
import com.ixrivik.riserkit.model.mapping.UserSettings
import com.ixrivik.riserkit.usertracking.userevents.NavigationPlanningDidReachDestination
import com.ixrivik.riserkit.usertracking.userevents.NavigationStopped
import com.ixrivik.ui.navigation.RiserTurnByTurnNavigationViewModel.NavigationInfo.Defaults.InfoType
import com.ixrivik.ui.navigation.RiserTurnByTurnNavigationViewModel.NavigationInfo.SimpleInfo
import com.ixrivik.ui.navigation.RiserTurnByTurnNavigationViewModel.NavigationInfo.SimpleSpannableInfo
import com.ixrivik.util.NavigationPrefs
import com.ixrivik.util.RoutingTtsAnnouncer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.maplibre.android.location.engine.LocationEngine
import org.maplibre.android.location.engine.LocationEngineDefault
import app.location2.BatteryInfo
import app.location2.LastLocationSource
import app.location2.UnitFormatter
import logging.Logger2
import org.maplibre.navigation.android.navigation.v5.milestone.VoiceInstructionMilestone
import org.maplibre.navigation.android.navigation.v5.milestone.BannerInstructionMilestone
import org.maplibre.navigation.android.navigation.v5.milestone.Milestone
import org.maplibre.navigation.android.navigation.v5.utils.RouteUtils
import org.maplibre.navigation.android.navigation.v5.utils.DistanceFormatter
import org.maplibre.android.geometry.LatLng
import org.maplibre.geojson.Point
import org.maplibre.navigation.android.navigation.v5.models.BannerInstructions
import org.maplibre.navigation.android.navigation.v5.models.DirectionsRoute
import org.maplibre.navigation.android.navigation.v5.location.replay.ReplayRouteLocationEngine
import org.maplibre.navigation.android.navigation.v5.routeprogress.RouteProgress
import routing.RouteRequest
import app.location.CurrentStatsCommunicator
import app.location.PauseManager
import tracking.StatsSnapshot
import announcement.AnnouncementOutput
import announcement.SpeechAnnouncement
import java.util.Date
import java.util.Locale
import kotlin.math.roundToInt
import kotlin.math.roundToLong

/**
 * Tracked distance, tracked time and the countdown come from currentStatsCommunicator, collected
 * in init; route-driven values come from the listener overrides. Both sources write into the same
 * info list through updateInfos.
 */
class RiserTurnByTurnNavigationViewModel(
    private val userSettings: UserSettings,
    private val routingDataSource: RouteRequest,
    private val unitConverter: UnitFormatter,
    private val lastLocationHandler: LastLocationSource,
    private val currentStatsCommunicator: CurrentStatsCommunicator,
) : ViewModel(),
    RoutingHandler.RoutingEventListener,
    PauseManager.PauseObserver {
    /**
     * Countdown text as exposed by the stats communicator. It is kept separate from the public
     * autoPauseState so that rerouting can hide it.
     */
    sealed class CountDownState {
        object Idle : CountDownState()

        data class CountDown(
            val sec: String,
        ) : CountDownState()
    }

    sealed class AutoPauseState {
        object None : AutoPauseState()

        data class AutoPause(
            val sec: String,
        ) : AutoPauseState()
    }

    /**
     * sec holds preformatted minutes and seconds text, not a raw number.
     */
    data class RemainingInfo(
        val stepDistanceRemaining: SpannableString,
        val progressBarValue: Int,
        val showProgressBar: Boolean,
    )

    /**
     * Values for the remaining-distance row under the banner; progressBarValue is the share of the
     * step still ahead, from 0 to 100.
     */
    data class SpeedLimitInfo(
        val speedLimit: String,
        val currentSpeed: String,
        val overSpeed: Boolean,
    )

    /**
     * Both fields of SpeedLimitInfo are display strings, with "-" when unknown; overSpeed is
     * worked out before the numbers are turned into text.
     */
    sealed interface NavigationInfo {
        val itemId: Long

        companion object Defaults {
            /**
             * One info tile. itemId ties a tile to its InfoType, and updateInfos uses it to
             * replace a tile in place.
             */
            enum class InfoType(val identifier: Long) {
                ETA(1L),
                TOTAL_DISTANCE_LEFT(2L),
                BATTERY(3L),
                TRACKED_DISTANCE(4L),
                TRACKED_TIME(5L),
                TOTAL_DURATION_LEFT(6L),
                DIRECTION(7L),
                TIME_TO_NEXT_WAYPOINT(8L),
            }

            /**
             * identifier is the stable key for a tile; updateInfos matches on it, not on list
             * position.
             */
            val defaults: List<NavigationInfo> =
                listOf(
                    SimpleInfo(InfoType.ETA, "-"),
                    SimpleSpannableInfo(InfoType.TOTAL_DISTANCE_LEFT, SpannableString("-")),
                    SimpleInfo(InfoType.TOTAL_DURATION_LEFT, "-"),
                    SimpleInfo(InfoType.BATTERY, "-"),
                    SimpleInfo(InfoType.TRACKED_DISTANCE, "-"),
                    SimpleInfo(InfoType.TRACKED_TIME, "-"),
                    SimpleInfo(InfoType.DIRECTION, "-"),
                    SimpleInfo(InfoType.TIME_TO_NEXT_WAYPOINT, "-"),
                )
        }

        /**
         * Starting list for mutableInfos. Its order sets the tile display order, which differs
         * from enum order, and its contents set which tiles exist, because updateInfos only
         * replaces entries that are already present.
         */
        data class SimpleInfo(
            val infoType: Defaults.InfoType,
            val value: String,
        ) : NavigationInfo {
            override val itemId: Long = infoType.identifier
        }

        data class SimpleSpannableInfo(
            val infoType: Defaults.InfoType,
            val value: SpannableString,
        ) : NavigationInfo {
            /**
             * Equality comes from the data class: type plus text, so an unchanged string does not
             * re-emit through the StateFlow.
             */
            override val itemId: Long = infoType.identifier

            // Spannable content is compared by its text only
            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is SimpleSpannableInfo) return false
                if (itemId != other.itemId) return false
                if (infoType != other.infoType) return false
                if (value.toString() != other.value.toString()) return false
                return true
            }

            /**
             * Kept in step with equals: it hashes the text, not the SpannableString object, so
             * equal tiles get equal hashes.
             */
            override fun hashCode(): Int {
                var result = itemId.hashCode()
                result = 31 * result + infoType.hashCode()
                result = 31 * result + value.toString().hashCode()
                return result
            }
        }
    }

    /**
     * Last progress seen. Its legIndex decides which route coordinates count as already passed,
     * and its remainingWaypoints decides whether skipping is allowed. It is null until the first
     * progress for the current route arrives.
     */
    private var lastRouteProgress: RouteProgress? = null
    /**
     * Set once, asynchronously, from the stored last location in init. It stays null until that
     * load finishes or when no location was saved.
     */
    var currentLatLng: LatLng? = null
    /**
     * Assigned only in initLocationEngine, so reading it before initializeRoute throws.
     */
    lateinit var locationEngine: LocationEngine
        private set
    private var shortDistanceFormatter: DistanceFormatter? = null
    private var longDistanceFormatter: DistanceFormatter? = null
    private var speechAnnouncer: AnnouncementOutput? = null
    private var arrivalCallback: (() -> Unit)? = null
    /**
     * Read from NavigationPrefs in initializeRoute and sent negated as the isFirstRoute flag of
     * every reroute request.
     */
    private var navigationActive: Boolean = false

    private val arrivalDetector: RouteUtils by lazy {
        RouteUtils()
    }

    private val mutableRoute = MutableStateFlow<DirectionsRoute?>(null)
    val route: StateFlow<DirectionsRoute?> = mutableRoute.asStateFlow()

    private val mutableBannerInstruction = MutableStateFlow<BannerInstructions?>(null)
    val bannerInstruction: StateFlow<BannerInstructions?> = mutableBannerInstruction.asStateFlow()

    private val mutableRemainingInfo = MutableStateFlow<RemainingInfo?>(null)
    val remainingInfo: StateFlow<RemainingInfo?> = mutableRemainingInfo.asStateFlow()

    private val mutableInfos = MutableStateFlow<List<NavigationInfo>>(NavigationInfo.defaults)
    val infos = mutableInfos.asStateFlow()

    private val mutableStreetName = MutableStateFlow<String?>(null)
    val streetName: StateFlow<String?> = mutableStreetName.asStateFlow()

    private val mutableHighlightSwipe = MutableStateFlow(true)
    val highlightSwipe: StateFlow<Boolean> = mutableHighlightSwipe.asStateFlow()

    private val mutableSpeedLimit = MutableStateFlow<Int?>(null)
    private val mutableCurrentSpeed = MutableStateFlow<Int?>(null)
    /**
     * The limit comes from the route annotation in updateProgress, and the current speed from the
     * location in updateCurrentStatisticsWithLocation. overSpeed needs both values and a strictly
     * higher speed: with a limit of 50, a speed of 51 is over and 50 is not.
     */
    val speedLimitInfo: Flow<SpeedLimitInfo> =
        mutableSpeedLimit.combine(mutableCurrentSpeed) { speedLimit, currentSpeed ->
            SpeedLimitInfo(
                speedLimit = speedLimit?.toString() ?: "-",
                currentSpeed = currentSpeed?.toString() ?: "-",
                overSpeed = speedLimit != null && currentSpeed != null && currentSpeed > speedLimit,
            )
        }

    /**
     * No replay and no buffer: an error emitted while nobody collects is dropped, and emit
     * suspends the launching coroutine until collectors take it.
     */
    private val mutableErrors = MutableSharedFlow<Exception>()
    val errors: SharedFlow<Exception> = mutableErrors.asSharedFlow()

    private val mutableCanSkipWaypoint = MutableStateFlow(false)
    val canSkipWaypoint: StateFlow<Boolean> = mutableCanSkipWaypoint.asStateFlow()

    private val mutableRerouting = MutableStateFlow(false)
    private val mutableCountDown = MutableStateFlow<CountDownState>(CountDownState.Idle)

    /**
     * A running countdown is hidden while a reroute request is in flight; in every other case it
     * is shown with its text.
     */
    val autoPauseState: Flow<AutoPauseState> =
        mutableRerouting.combine(mutableCountDown) { rerouting, countDown ->
            if (!rerouting && countDown is CountDownState.CountDown) {
                AutoPauseState.AutoPause(countDown.sec)
            } else {
                AutoPauseState.None
            }
        }

    private val mutablePaused = MutableStateFlow(false)
    val paused: StateFlow<Boolean> = mutablePaused.asStateFlow()

    /**
     * Seeded from the persisted setting and kept in step by toggleNavigationSound, which writes
     * both.
     */
    private val mutableMuteSounds = MutableStateFlow(userSettings.muteNavigationSounds)
    val muteNavigationSounds: StateFlow<Boolean> = mutableMuteSounds.asStateFlow()

    private val mutableLocation = MutableStateFlow<Location?>(null)
    val location: StateFlow<Location?> = mutableLocation.asStateFlow()

    /**
     * Three independent coroutines tied to the view model's lifetime. collectLatest cancels an
     * unfinished update when a newer stats snapshot or state arrives, and null snapshots leave the
     * tracked tiles as they were.
     */
    init {
        viewModelScope.launch {
            currentLatLng =
                lastLocationHandler.loadLastLocation()?.let { lastLocation ->
                    LatLng(
                        lastLocation.latitude,
                        lastLocation.longitude,
                    )
                }
        }

        viewModelScope.launch {
            currentStatsCommunicator
                .stats
                .collectLatest { stats -> stats?.let { updateTrackedInfos(it) } }
        }

        viewModelScope.launch {
            currentStatsCommunicator
                .state
                .collectLatest { state -> updateCountDownState(state) }
        }
    }

    override fun userOffRoute(location: Location) {
        // Off-route events go straight to triggerRerouting, which ignores them while another
        // reroute is pending.
        location.let { triggerRerouting(it) }
    }

    override fun onProgressChange(
        location: Location,
        routeProgress: RouteProgress,
    ) {
        // Order matters: updateProgress stores lastRouteProgress synchronously, so the skip check
        // that follows sees this progress rather than the previous one.
        mutableLocation.value = location
        updateCurrentStatisticsWithLocation(location)
        updateHighlightGenericInfoSwipeIndicators(location)
        updateProgress(routeProgress)
        validateIfUserCanSkipWaypoints()
    }

    private fun updateProgress(routeProgress: RouteProgress) {
        lastRouteProgress = routeProgress
        // Distance left on the current maneuver step, not on the whole route. It drives the
        // short/long formatter choice and the progress bar.
        val distanceRemaining: Double = routeProgress.currentLegProgress().currentStepProgress().distanceRemaining()
        val distanceRemainingSpannable =
            if (distanceRemaining < 200)
                shortDistanceFormatter!!.format(distanceRemaining)
            else
                longDistanceFormatter!!.format(distanceRemaining)

        mutableStreetName.value = routeProgress.currentLegProgress().currentStep().name()
        val totalDistanceRemaining = longDistanceFormatter!!.format(routeProgress.distanceRemaining())
        val totalDurationRemaining = routeProgress.durationRemaining()

        val totalDurationRemainingTxt = unitConverter.formatDuration(totalDurationRemaining)
        // ETA is the current clock time plus the remaining seconds, rounded to whole seconds:
        // 754.6 s remaining becomes now + 755 000 ms before formatting.
        val etaTxt = unitConverter.formatTime(Date(System.currentTimeMillis() + totalDurationRemaining.roundToLong() * 1000L))
        // The bar appears only in the last 600 of a step; further out computeProgressPercent
        // returns a full 100.
        val showProgressBar = distanceRemaining <= 600.0
        val percent = computeProgressPercent(showProgressBar, routeProgress)
        val speedLimit = routeProgress.currentLegProgress().currentAnnotation()?.maxSpeed()?.speed()

        // With more than one waypoint left, the tile shows the remaining duration of the current
        // leg, which ends at the next waypoint. Otherwise the next stop is the destination and the
        // tile shows "-".
        val timeToNextPoint =
            if (routeProgress.remainingWaypoints() > 1) {
                val durationSecondsToNextWaypoint: Double = routeProgress.currentLegProgress().durationRemaining()
                unitConverter.formatDuration(durationSecondsToNextWaypoint)
            } else {
                "-"
            }

        mutableSpeedLimit.value = speedLimit
        val remainingWrapper =
            RemainingInfo(
                stepDistanceRemaining = distanceRemainingSpannable!!,
                progressBarValue = percent,
                showProgressBar = showProgressBar,
            )

        // The emits run in a coroutine, so they can land after this method returns. Only five
        // tiles are replaced here; the direction and tracked tiles keep the values set elsewhere.
        viewModelScope.launch {
            mutableRemainingInfo.emit(remainingWrapper)

            updateInfos(
                listOf(
                    SimpleInfo(InfoType.ETA, etaTxt),
                    SimpleSpannableInfo(InfoType.TOTAL_DISTANCE_LEFT, totalDistanceRemaining!!),
                    SimpleInfo(InfoType.TOTAL_DURATION_LEFT, totalDurationRemainingTxt),
                    SimpleInfo(InfoType.BATTERY, BatteryInfo.batteryLevel(app.environment.RiserKitEnvironment.current.context)?.toString() ?: "-"),
                    SimpleInfo(InfoType.TIME_TO_NEXT_WAYPOINT, timeToNextPoint),
                ),
            )
        }
    }

    private fun updateRoute(route: DirectionsRoute) {
        // Clearing lastRouteProgress makes the next reroute or skip start from leg index 0 for the
        // new route. The skip check that follows therefore turns canSkipWaypoint off until fresh
        // progress arrives.
        viewModelScope.launch {
            lastRouteProgress = null
            mutableRoute.emit(route)
            validateIfUserCanSkipWaypoints()
        }
    }

    override fun onRunning(isOn: Boolean) {
        // Do nothing
    }

    fun getFormattedInfos(): StateFlow<List<NavigationInfo>> {
        return infos
    }

    /**
     * A null map is stored as an empty map. The write is moved to the IO dispatcher because it
     * goes to persisted settings.
     */
    suspend fun updateSwipeSettings(map: Map<Int, Long>?) {
        withContext(Dispatchers.IO) {
            userSettings.navigationSwipeSetting = map ?: emptyMap()
        }
    }

    suspend fun swipeSettings(): Map<Int, Long> {
        return withContext(Dispatchers.IO) {
            val navigationSwipeSetting = userSettings.navigationSwipeSetting
            Logger2.tag(TAG).debug("Navigation Swipe settings parsed = $navigationSwipeSetting")
            navigationSwipeSetting
        }
    }

    /**
     * Routes a pause request from the UI through the same path as the PauseManager callback, so
     * both update paused in the same way.
     */
    fun onPauseRequested(pause: Pause?) {
        onPauseChanged(pause)
    }

    /**
     * Any non-null pause counts as paused; null resumes.
     */
    override fun onPauseChanged(pause: Pause?) {
        viewModelScope.launch {
            mutablePaused.emit(pause != null)
        }
    }

    private fun validateIfUserCanSkipWaypoints() {
        // Skipping is allowed only while more than one waypoint remains, so that a destination is
        // still left after the skip. Example: 2 remaining gives true, 1 gives false, and no
        // progress yet counts as 0.
        val currentPosition = lastRouteProgress?.remainingWaypoints()?.toDouble() ?: 0.0
        val canSkipNextWaypoint = currentPosition > 1

        viewModelScope.launch {
            mutableCanSkipWaypoint.emit(canSkipNextWaypoint)
        }
    }

    fun skipNextWaypoint() {
        Logger2.tag(TAG).debug("skipNextWaypoint canSkipNextWaypoint=${canSkipWaypoint.value}")
        // Reads the last emitted flag, which validateIfUserCanSkipWaypoints refreshes on every
        // progress update.
        if (!canSkipWaypoint.value) {
            return
        }
        viewModelScope.launch {
            try {
                // Setting rerouting first hides the auto-pause countdown and blocks
                // triggerRerouting. The finally block clears it on every path, including the early
                // return@launch exits inside try.
                mutableRerouting.emit(true)

                val options = route.value?.routeOptions() ?: return@launch

                val lastFinishedWaypoint = lastRouteProgress?.legIndex() ?: 0

                // Keeps only coordinates after the current leg index. With [A, B, C, D] and leg 0
                // this gives [B, C, D]. Removing the first entry then drops B, the next waypoint,
                // and prepending the current position gives [current, C, D].
                val cleanedWaypoints =
                    options.coordinates().filterIndexed {
                        index, _ ->
                        index > lastFinishedWaypoint
                    }.toMutableList()

                // With fewer than two coordinates left, removing the next waypoint would leave no
                // destination, so nothing is requested. Example: [A, B, C] at leg 1 leaves only
                // [C].
                if (cleanedWaypoints.size < 2) {
                    return@launch
                }

                // Both branches drop the first element; removeFirst is only taken on the newer API
                // level, and removeAt(0) is used below it.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
                    cleanedWaypoints.removeFirst()
                } else {
                    cleanedWaypoints.removeAt(0)
                }

                // Without a current location there is no start point for the request, so the skip
                // is abandoned.
                val currentLocationAsPoint =
                    location.value?.let { currentLocation ->
                        Point.fromLngLat(
                            currentLocation.longitude,
                            currentLocation.latitude,
                        )
                    } ?: return@launch
                cleanedWaypoints.add(0, currentLocationAsPoint)

                // Units follow the app's display setting here, whereas configureFormatters follows
                // the route's voice units.
                val units = if (unitConverter.isKilometers()) "metric" else "imperial"
                val geometries = options.exclude() ?: ""
                val isFirstRoute = !navigationActive
                val profile = options.profile()
                val language = Locale.getDefault().language
                // A bearing is sent only when the fix has one; otherwise null is passed.
                val bearing = location.value?.takeIf { it.hasBearing() }?.bearing?.toString()

                val response =
                    routingDataSource.requestReRoute(
                        profile,
                        cleanedWaypoints,
                        isFirstRoute,
                        geometries,
                        units,
                        language,
                        bearing,
                    )
                // Only the first returned route is used, and updateRoute publishes it and resets
                // progress.
                updateRoute(response.routes().first())
            } catch (e: Exception) {
                Logger2.tag(TAG).error(e, "Failed to skip next waypoint")
                mutableErrors.emit(e)
            } finally {
                mutableRerouting.emit(false)
            }
        }
    }

    private fun triggerRerouting(location: Location) {
        // This check runs before the coroutine sets the flag, so it only rejects calls made while
        // an earlier reroute is already marked as running.
        if (mutableRerouting.value) {
            Logger2.tag(TAG).debug("Exit rerouting since another one is in progress")
            return
        }

        viewModelScope.launch {
            mutableRerouting.emit(true)
            try {
                val options =
                    route.value?.routeOptions() ?: run {
                        Logger2.tag(TAG).warn("Exit rerouting since options is null")
                        return@launch
                    }

                val lastFinishedWaypoint = lastRouteProgress?.legIndex() ?: 0

                // Unlike skipNextWaypoint, the next waypoint is kept. With [A, B, C, D] at leg 0
                // the request is [off-route position, B, C, D].
                val coordForRequest =
                    mutableListOf(
                        Point.fromLngLat(
                            location.longitude,
                            location.latitude,
                        ),
                    )
                coordForRequest.addAll(
                    options.coordinates().filterIndexed {
                        index, _ ->
                        index > lastFinishedWaypoint
                    },
                )

                val units = if (unitConverter.isKilometers()) "metric" else "imperial"
                val geometries = options.exclude() ?: ""
                val isFirstRoute = !navigationActive
                val profile = options.profile()
                val language = Locale.getDefault().language
                // The bearing comes from the last progress location held in the flow, not from the
                // off-route location passed in, which only supplies the start point.
                val bearing =
                    this@RiserTurnByTurnNavigationViewModel.location.value
                        ?.takeIf { it.hasBearing() }
                        ?.bearing
                        ?.toString()

                val response =
                    routingDataSource.requestReRoute(
                        profile,
                        coordForRequest,
                        isFirstRoute,
                        geometries,
                        units,
                        language,
                        bearing,
                    )
                // Failures are logged and passed to errors; the flag is cleared in finally so the
                // next off-route event can try again.
                updateRoute(response.routes().first())
            } catch (e: Exception) {
                Logger2.tag(TAG).error(e, "Failed to fetch new route")
                mutableErrors.emit(e)
            } finally {
                mutableRerouting.emit(false)
            }
        }
    }

    /**
     * Reads the saved route and the active flag synchronously on the caller's thread. The location
     * engine is assigned first, then the formatters and announcer, and finally the route is
     * published.
     */
    fun initializeRoute(context: Context): DirectionsRoute {
        Logger2.tag(TAG).debug("Initializing route")
        val route = NavigationPrefs.getSavedRoute(context)
        navigationActive = NavigationPrefs.isNavigationActive(context)

        initLocationEngine(context, route)
        configureFormatters(route, context)
        updateRoute(route)
        return route
    }

    private fun configureFormatters(
        route: DirectionsRoute,
        context: Context,
    ) {
        // Only an exact "imperial" voice-units value selects imperial; null or any other value
        // falls back to metric.
        val units =
            if (route.routeOptions()?.voiceUnits() == "imperial") "imperial" else "metric"
        val language = route.voiceLanguage() ?: Locale.getDefault().language

        // The short formatter serves step distances under 200 and the long one serves everything
        // else, including the total-distance tile. They differ only in the last constructor
        // argument.
        shortDistanceFormatter =
            DistanceFormatter(
                context,
                language,
                units,
                25,
            )

        longDistanceFormatter =
            DistanceFormatter(
                context,
                language,
                units,
                100,
            )

        speechAnnouncer = RoutingTtsAnnouncer(context, language, true)
    }

    /**
     * Returns the share of the step still ahead, not the share done. A 400 step with 300 left
     * gives progress 100, 25 %, and a result of 75. A 1000 step with 500 left is capped to 600,
     * giving progress 100, 16.67 % truncated to 16, and a result of 84.
     */
    private fun computeProgressPercent(
        showProgressBar: Boolean,
        routeProgress: RouteProgress,
    ): Int {
        return if (!showProgressBar) {
            100
        } else {
            val maxDistance: Double = Math.min(routeProgress.currentLegProgress().currentStep().distance(), 600.0)
            val progress = maxDistance - routeProgress.currentLegProgress().currentStepProgress().distanceRemaining()
            val percentage = progress / maxDistance * 100
            100 - percentage.toInt()
        }
    }

    /**
     * Maps the communicator's state onto the view state, formatting the remaining seconds as
     * minutes and seconds text.
     */
    internal suspend fun updateCountDownState(state: CurrentStatsCommunicator.State) {
        val countDownState =
            when (state) {
                is CurrentStatsCommunicator.State.CountDown ->
                    CountDownState.CountDown(unitConverter.formatMinutesSeconds(state.seconds.toDouble()))
                CurrentStatsCommunicator.State.Idle -> CountDownState.Idle
            }
        mutableCountDown.emit(countDownState)
    }

    override fun onMilestoneEvent(
        routeProgress: RouteProgress,
        instruction: String?,
        milestone: Milestone,
    ) {
        // The banner is updated before progress and speech, and arrival is checked last so that
        // the callback runs after the final state has been emitted.
        updateBannerInstruction(milestone)
        updateProgress(routeProgress)
        announceMilestone(milestone)
        checkArrival(routeProgress, milestone)
    }

    private fun announceMilestone(milestone: Milestone) {
        // Speech is skipped when muted, for non-voice milestones, and before configureFormatters
        // has created the announcer.
        if (!muteNavigationSounds.value && milestone is VoiceInstructionMilestone) {
            val announcement = SpeechAnnouncement.builder().voiceInstructionMilestone(milestone).build()
            Logger2.tag(TAG).debug("Got announcement $announcement")
            speechAnnouncer?.speak(announcement)
        }
    }

    private fun checkArrival(
        routeProgress: RouteProgress,
        milestone: Milestone,
    ) {
        // The arrival test is only consulted within 30 of the route end, so earlier milestones
        // never fire the callback.
        if (routeProgress.distanceRemaining() > 30) {
            return
        }

        if (arrivalDetector.isArrivalEvent(routeProgress, milestone)) {
            Logger2.tag(TAG).debug("Is arrival event")
            arrivalCallback?.invoke()
        }
    }

    private fun updateBannerInstruction(milestone: Milestone) {
        // Milestones that are not banner milestones leave the current banner unchanged.
        val milestone = (milestone as? BannerInstructionMilestone) ?: return
        milestone.bannerInstructions.let { bannerInstruction ->
            viewModelScope.launch {
                mutableBannerInstruction.emit(bannerInstruction)
            }
        }
    }

    /**
     * The callback is held until replaced; passing null stops arrival notifications.
     */
    fun setArrivalCallback(arrivalCallback: (() -> Unit)?) {
        this.arrivalCallback = arrivalCallback
    }

    private fun updateCurrentStatisticsWithLocation(location: Location) {
        // Speed is converted to the user's unit and rounded; without a speed value the tile shows
        // "-" and overSpeed stays false.
        val speed: Int? =
            if (location.hasSpeed()) {
                unitConverter.speedValue(location.speed).roundToInt()
            } else {
                null
            }
        viewModelScope.launch {
            mutableCurrentSpeed.value = speed
        }

        // The direction tile shows "-" both when the fix has no bearing and when the formatter
        // returns no compass point.
        val direction =
            if (location.hasBearing()) {
                unitConverter.toCompassPoint(location.bearing) ?: "-"
            } else {
                "-"
            }

        viewModelScope.launch {
            updateInfos(
                listOf(
                    SimpleInfo(
                        InfoType.DIRECTION,
                        direction,
                    ),
                ),
            )
        }
    }

    /**
     * The swipe hint stays highlighted when no speed is known or when Location.speed, in metres
     * per second, is below 2.7. Above that it is turned off.
     */
    private fun updateHighlightGenericInfoSwipeIndicators(location: Location) {
        if (!location.hasSpeed()) {
            viewModelScope.launch {
                mutableHighlightSwipe.emit(true)
            }
            return
        }

        val currentSpeed = location.speed
        val needsSwipeHighlight = currentSpeed < 2.7

        viewModelScope.launch {
            mutableHighlightSwipe.emit(needsSwipeHighlight)
        }
    }

    private fun initLocationEngine(
        context: Context,
        route: DirectionsRoute,
    ) {
        // In simulation the replay engine is given the route, so positions follow the route
        // instead of the device's real location.
        if (userSettings.simulateRoute) {
            locationEngine =
                ReplayRouteLocationEngine().apply {
                    assign(route)
                }
        } else {
            locationEngine = LocationEngineDefault.getDefaultLocationEngine(context)
        }
    }

    fun toggleNavigationSound() {
        viewModelScope.launch {
            // The new state is persisted before it is emitted, so the setting and the flow agree
            // once the coroutine has finished.
            val newState = !muteNavigationSounds.value
            Logger2.tag(TAG).debug("Navigation sound muted = $newState")
            userSettings.muteNavigationSounds = newState
            mutableMuteSounds.emit(newState)
        }
    }

    @Throws(Exception::class)
    fun fetchRouteParameters(onResult: (String, String, String?) -> Unit) {
        val route = route.value ?: throw Exception("No route found")
        val options = route.routeOptions() ?: throw Exception("No route found")
        val finishedWaypoints = lastRouteProgress?.legIndex() ?: 0
        var counter = 0
        // The counter keeps coordinates after the first legIndex + 1 entries, the same rule as the
        // reroute filters. With [A, B, C, D] and leg 1, A and B are dropped and
        // "lngC,latC;lngD,latD" is produced.
        val selectedPoints =
            options.coordinates().filter {
                if (counter > finishedWaypoints) {
                    return@filter true
                }
                counter += 1
                return@filter false
            }
        val stringPoints = selectedPoints.joinToString(";") { "${it.longitude()},${it.latitude()}" }

        // An empty exclude value is turned into null so that callers can treat both cases the same
        // way.
        val hint =
            options.exclude().let { hint ->
                if (hint.isNullOrEmpty()) null else hint
            }

        val baseUri = options.profile()

        onResult(stringPoints, baseUri, hint)
    }

    fun reportNavigationStopped(finished: Boolean) {
        if (finished) {
            EventTracker2.track(NavigationPlanningDidReachDestination.INSTANCE)
        }
        // Progress is 100 when finished, otherwise the fraction travelled as a rounded percentage,
        // or -1 when no progress was ever received.
        val progress =
            if (finished) {
                100
            } else {
                lastRouteProgress?.let {
                    (it.fractionTraveled() * 100).roundToInt()
                } ?: -1
            }
        // Derived from the route's distance() divided by 1000 and rounded, e.g. 12 400 gives 12;
        // -1 without progress.
        val remainingDistance =
            lastRouteProgress?.directionsRoute()?.distance()?.let {
                (it / 1000).roundToInt()
            } ?: -1
        EventTracker2.track(NavigationStopped(progress, remainingDistance))
    }

    /**
     * Merges by itemId while keeping the current order and length. Tiles not in newValues keep
     * their value, and new values whose id is not already in the list are dropped.
     */
    private suspend fun updateInfos(newValues: List<NavigationInfo>) {
        val updatedValues =
            infos.value.map { current ->
                newValues.find { newInfo -> newInfo.itemId == current.itemId } ?: current
            }

        mutableInfos.emit(updatedValues)
    }

    /**
     * drivingTime is divided by 1000 before it is formatted as a duration, e.g. 95 000 becomes 95.
     */
    internal suspend fun updateTrackedInfos(stats: StatsSnapshot) {
        val trackedDistance = unitConverter.formatDistance(stats.totalDistance)
        val duration = unitConverter.formatDuration((stats.drivingTime / 1000).toDouble())

        updateInfos(
            listOf(
                SimpleInfo(
                    InfoType.TRACKED_DISTANCE,
                    trackedDistance,
                ),
                SimpleInfo(
                    InfoType.TRACKED_TIME,
                    duration,
                ),
            ),
        )
    }

    companion object {
        private const val TAG = "NavigationViewModel"
    }
}
