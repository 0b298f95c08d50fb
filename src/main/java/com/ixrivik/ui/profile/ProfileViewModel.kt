/*
 * Builds the rows of a user's profile screen and carries out the actions taken on it. init(userId)
 * stores the id in userIdState and then calls refresh, which fetches the user, trips, profile info
 * and season goal in parallel. Those results come back through repository flows and the private
 * garageState, seasonGoalState and tripsState flows. items combines the user, follower states,
 * trips merged with like data, the season goal and the garage into one ordered list of ProfileItem
 * rows. Follow, block and refresh calls report progress through userActionFlow, while garage
 * repository callbacks registered at construction keep the garage row current until onCleared
 * removes them.
 */
package com.ixrivik.ui.profile

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.datasource.EntityRef
import app.datasource.LikeAndCommentRepository
import app.environment.EventTracker2
import app.environment.RiserKitEnvironment
import app.format.getDisplayName
import logging.Logger2
import com.ixrivik.riserkit.model.mapping.LikeCommentData
import com.ixrivik.riserkit.model.mapping.Trip
import com.ixrivik.riserkit.model.mapping.User
import com.ixrivik.riserkit.usertracking.userevents.TripLike
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import app.repository.Resource
import com.ixrivik.R
import com.ixrivik.riserkit.model.mapping.Bike
import com.ixrivik.riserkit.model.mapping.Helmet
import com.ixrivik.riserkit.model.mapping.Intercom
import com.ixrivik.riserkit.model.mapping.Photo
import com.ixrivik.riserkit.model.mapping.SeasonGoal
import com.ixrivik.riserkit.model.mapping.UserSettings
import com.ixrivik.riserkit.model.mapping.UserType
import com.ixrivik.riserkit.usertracking.userevents.ProfileSeasonGoalSet
import com.ixrivik.riserkit.usertracking.userevents.ProfileUserEvent
import com.ixrivik.ui.profile.SeasonGoalBottomSheet.GoalPickerValues
import com.ixrivik.util.CountryUtils
import com.ixrivik.util.getTripTitle
import app.format.loadCoverUrl
import app.format.loadProfilePhotoLarge
import app.format.loadProfilePhotoThumb
import app.format.formatDateShort
import app.format.formatTotalClimb
import app.format.formatTotalDistance
import app.format.formatTotalTime
import app.format.getBrandModelName
import app.format.getUserType
import app.format.getSectionDescription
import app.format.getSectionName
import app.format.getSectionSubtitle
import app.location2.Clock
import app.location2.RemoteConfigInterface
import app.location2.UnitFormatter
import app.datasource.EntityType
import app.datasource.FollowerRepository
import app.datasource.FollowState
import app.datasource.GarageBikeRepository
import app.datasource.GarageHelmetRepository
import app.datasource.GarageIntercomRepository
import app.datasource.LocalImageRepository
import app.datasource.TripRepository
import app.datasource.UserRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.stateIn
import timber.log.Timber
import java.util.Date

@HiltViewModel
class ProfileViewModel @Inject constructor(
    internal val userRepository: UserRepository,
    internal val tripRepository: TripRepository,
    internal val localImageRepository: LocalImageRepository,
    private val followerRepository: FollowerRepository,
    private val unitConverter: UnitFormatter,
    private val garageHelmetRepository: GarageHelmetRepository,
    private val garageIntercomRepository: GarageIntercomRepository,
    private val garageBikeRepository: GarageBikeRepository,
    private val remoteConfigInterface: RemoteConfigInterface,
    private val likeAndCommentRepository: LikeAndCommentRepository,
): ViewModel(), GarageHelmetRepository.Callback, GarageIntercomRepository.Listener, GarageBikeRepository.Listener {

    /**
     * Updated only by setCurrentUser while userFlow is being collected, so it stays null until
     * that flow has delivered a user.
     */
    var currentUser: User? = null
        private set

    /**
     * Every row type has an itemId. Fixed rows use offsets from Long.MIN_VALUE: header +0,
     * statistics +2, menu +3, empty trips +4, season goal +5, empty season goal +6, photos +7, pro
     * upsell +8, garage +9. Trip rows use their trip id instead.
     */
    sealed interface ProfileItem {
        data class ProfileHeader(
            val isLoggedInUser: Boolean,
            val coverPhotoUrl: String?,
            val profilePhotoUrl: String?,
            val profilePhotoLargeUrl: String?,
            val homebase: String?,
            val userType: UserType?,
            val name: String?,
            val note: String?,
            val facebookUrl: String?,
            val youtubeUrl: String?,
            val instagramUrl: String?,
            val webUrl: String?,
            val followOptions: FollowOptions,
            val followerAction: FollowerAction,
        ) : ProfileItem {
            /**
             * Flags for which relation options the header offers. toProfileHeader sets all three
             * to false when there is no user or no relation.
             */
            data class FollowOptions(
                val showBlockedOption: Boolean,
                val showUnFollowOption: Boolean,
                val showRemoveFollowerOption: Boolean
            )

            override val itemId: Long
                get() = Long.MIN_VALUE
        }

        data class Statistics(
            val trips: String,
            val distance: String,
            val duration: String,
            val climb: String,
            val rank: String,
            val isCurrentUser: Boolean,
            val userId: Long,
        ) : ProfileItem {
            override val itemId: Long
                get() = Long.MIN_VALUE + 2
        }

        data class Menu(
            val followersCount: String,
            val followingCount: String
        ) : ProfileItem {
            override val itemId: Long
                get() = Long.MIN_VALUE + 3
        }

        data class Photos(val photoList: List<Photo>, val hideShowMoreButton: Boolean) : ProfileItem {
            override val itemId: Long
                get() = Long.MIN_VALUE + 7
        }

        data object BecomePro : ProfileItem {
            override val itemId: Long
                get() = Long.MIN_VALUE + 8
        }

        data class GarageState(val items: List<GarageItem>) : ProfileItem {
            override val itemId: Long
                get() = Long.MIN_VALUE + 9

            /**
             * A garage slot is either the item the user has, with its id, texts and cover, or a
             * NotAdded placeholder for that type.
             */
            interface GarageItem {
                val type: GarageType

                data class LatestItem(
                    override val type: GarageType,
                    val itemId: Long,
                    val description: String,
                    val name: String,
                    val coverUrl: String?
                ) : GarageItem

                /**
                 * isCurrentUser lets the placeholder tell the owner's own empty slot apart from
                 * another user's.
                 */
                data class NotAdded(
                    override val type: GarageType,
                    val isCurrentUser: Boolean
                ) : GarageItem
            }

            /**
             * icon and notAddedInfo are Android resource ids: a drawable, and the string shown
             * when the slot is empty.
             */
            enum class GarageType(
                val icon: Int,
                val notAddedInfo: Int
            ) {
                BIKE(R.drawable.ic_bike_vector, R.string.No_bike_added),
                HELMET(R.drawable.ic_helmet_full_face, R.string.No_helmet_added),
                INTERCOM(R.drawable.ic_intercom, R.string.No_intercom_added)
            }
        }

        /**
         * Holds both display strings and the source Trip. Its itemId is the trip id, so trip rows
         * are keyed by their trips.
         */
        data class TripObject(
            val tripId: Long,
            val title: String,
            val tripDate: String,
            val mapImage: String?,
            val images: List<String>,
            val additionalCount: String?,
            val distance: String,
            val duration: String,
            val climb: String,
            val likeCommentData: LikeCommentData,
            val trip: Trip,
        ) : ProfileItem {
            override val itemId: Long
                get() = tripId
        }

        // placeholder shown when the user has no running season goal
        object EmptySeasonGoal : ProfileItem {
            override val itemId: Long
                get() = Long.MIN_VALUE + 6
        }

        /**
         * goal, completed and left are split into value and unit by the formatter. left is null
         * once progress reaches or passes the goal.
         */
        data class SeasonGoal(
            val seasonGoalItem: com.ixrivik.riserkit.model.mapping.SeasonGoal,
            val goal: UnitFormatter.UnitWithValue,
            val completed: UnitFormatter.UnitWithValue,
            val left: UnitFormatter.UnitWithValue?,
            val completedPercentage: String,
            val duration: String,
            val percentageNumber: Int,
            val afterEndOfGoal: Boolean
        ) : ProfileItem {
            override val itemId: Long
                get() = Long.MIN_VALUE + 5
        }

        data class EmptyTrips(
            val isLoggedInUser: Boolean
        ) : ProfileItem {
            override val itemId: Long
                get() = Long.MIN_VALUE + 4
        }

        val itemId: Long
    }

    /**
     * The single relation button the header shows. HIDE is used when there is no user or no
     * relation.
     */
    enum class FollowerAction {
        HIDE,
        FOLLOW,
        FOLLOW_BACK,
        FOLLOWING,
        REQUESTED,
        UNBLOCK
    }

    /**
     * Starts as LoadingResource, so observers see loading until the first action or refresh
     * finishes. It is shared by all follow actions and by refresh, so the latest call wins.
     */
    private val userActionState = MutableStateFlow<Resource<Unit>>(Resource.LoadingResource(null))
    val userActionFlow: StateFlow<Resource<Unit>>
        get() = userActionState.asStateFlow()

    /**
     * Each relation action below follows the same pattern. It emits loading, calls the follower
     * repository with the current id, stores the returned user through userRepository, then emits
     * success. Any exception becomes an ErrorResource, including the NullPointerException from !!
     * when no id has been set.
     */
    fun blockUser() {
        viewModelScope.launch {
            try {
                userActionState.emit(Resource.LoadingResource(null))
                // Runs on viewModelScope's default dispatcher, so the repository call is a suspend
                // call and does not block the caller.
                val user = followerRepository.blockUser(userIdState.value!!)
                userRepository.saveUserLocally(user)
                userActionState.emit(Resource.SuccessResource(null))
            } catch (e: Exception) {
                Timber.e(e, "Failed to follow")
                userActionState.emit(Resource.ErrorResource(e))
            }
        }
    }

    fun unblockUser() {
        viewModelScope.launch {
            try {
                userActionState.emit(Resource.LoadingResource(null))
                val user = followerRepository.unBlockUser(userIdState.value!!)
                userRepository.saveUserLocally(user)
                userActionState.emit(Resource.SuccessResource(null))
            } catch (e: Exception) {
                Timber.e(e, "Failed to follow")
                userActionState.emit(Resource.ErrorResource(e))
            }
        }
    }

    fun followUser() {
        viewModelScope.launch {
            try {
                userActionState.emit(Resource.LoadingResource(null))
                val user = followerRepository.followUser(userIdState.value!!)
                userRepository.saveUserLocally(user)
                userActionState.emit(Resource.SuccessResource(null))
            } catch (e: Exception) {
                Timber.e(e, "Failed to follow")
                userActionState.emit(Resource.ErrorResource(e))
            }
        }
    }

    fun unfollowUser() {
        viewModelScope.launch {
            try {
                userActionState.emit(Resource.LoadingResource(null))
                val user = followerRepository.unFollowUser(userIdState.value!!)
                userRepository.saveUserLocally(user)
                userActionState.emit(Resource.SuccessResource(null))
            } catch (e: Exception) {
                Timber.e(e, "Failed to unfloow")
                userActionState.emit(Resource.ErrorResource(e))
            }
        }
    }

    fun removeFollower() {
        viewModelScope.launch {
            try {
                userActionState.emit(Resource.LoadingResource(null))
                val user = followerRepository.removeFollower(userIdState.value!!)
                userRepository.saveUserLocally(user)
                userActionState.emit(Resource.SuccessResource(null))
            } catch (e: Exception) {
                Timber.e(e, "Failed to unfloow")
                userActionState.emit(Resource.ErrorResource(e))
            }
        }
    }

    fun acceptRequest() {
        viewModelScope.launch {
            try {
                userActionState.emit(Resource.LoadingResource(null))
                val user = followerRepository.acceptFollowRequest(userIdState.value!!)
                userRepository.saveUserLocally(user)
                userActionState.emit(Resource.SuccessResource(null))
            } catch (e: Exception) {
                Timber.e(e, "Failed to follow")
                userActionState.emit(Resource.ErrorResource(e))
            }
        }
    }

    fun declineRequest() {
        viewModelScope.launch {
            try {
                userActionState.emit(Resource.LoadingResource(null))
                val user = followerRepository.declineFollower(userIdState.value!!)
                userRepository.saveUserLocally(user)
                userActionState.emit(Resource.SuccessResource(null))
            } catch (e: Exception) {
                Timber.e(e, "Failed to follow")
                userActionState.emit(Resource.ErrorResource(e))
            }
        }
    }

    /**
     * Name and thumbnail of a user who sent the logged-in user a follow request, shown by
     * showFollowRequest.
     */
    data class FollowRequest(val name: String?, val userIcon: String?)

    /**
     * The profile's user id, set by init. userFlow, trips and tripsFlow restart when it changes,
     * and refresh reads it.
     */
    val userIdState = MutableStateFlow<Long?>(null)

    /**
     * collectLatest cancels the previous user's observation when the id changes. A null id clears
     * currentUser but sends nothing, so collectors of userFlow, including items, wait until a real
     * user arrives.
     */
    val userFlow = channelFlow<User?> {
        launch {
            userIdState.collectLatest { id ->
                if (id == null) {
                    setCurrentUser(null)
                } else {
                    userRepository.observeUser(id).collectLatest {
                        setCurrentUser(it)
                        send(it)
                    }
                }
            }
        }
    }

    /**
     * Sends null for a missing user or one without a pending request to me. Otherwise it sends
     * that user's display name and thumbnail, re-evaluated on every user update.
     */
    val showFollowRequest = channelFlow<FollowRequest?> {
        launch {
            userFlow.collectLatest {
                if (it == null || !it.hasFollowRequestToMe) {
                    send(null)
                } else {
                    send(FollowRequest(name = it.getDisplayName(), userIcon = it.photoUrlThumb))
                }
            }
        }
    }

    /**
     * Same source choice as tripsFlow, except that a null id sends an empty list here. That lets
     * collectors clear the list rather than wait.
     */
    val trips = channelFlow<List<Trip>> {
        launch {
            userIdState.collectLatest {
                when {
                    // User equals null
                    it == null -> send(emptyList())
                    // User is the current user
                    RiserKitEnvironment.current.isCurrentUser(it) -> {
                        tripRepository.observeTrips(it).collectLatest { trips ->
                            send(trips)
                        }
                    }
                    // User is not the current user
                    else -> {
                        tripsState.collectLatest { tripsState ->
                            send(tripsState)
                        }
                    }
                }
            }
        }
    }

    /**
     * Holds trips of users other than the logged-in one. updateTrips writes it, and the trip flows
     * read it for those users.
     */
    internal val tripsState = MutableStateFlow<List<Trip>>(emptyList())

    /**
     * For the logged-in user, trips are observed from the repository. For anyone else, tripsState
     * is used. collectLatest drops the old source when the id changes, and null ids are skipped.
     */
    private val tripsFlow: Flow<List<Trip>> = channelFlow {
        launch {
            userIdState.filterNotNull().collectLatest { userId ->
                val source = if (RiserKitEnvironment.current.isCurrentUser(userId)) {
                    tripRepository.observeTrips(userId)
                } else {
                    tripsState
                }
                source.collect { send(it) }
            }
        }
    }

    /**
     * Like data for all trips, keyed by Long. It is shared eagerly with an empty map as the first
     * value, so the combine below can emit before any likes are loaded.
     */
    private val tripsWithLikes: StateFlow<Map<Long, LikeCommentData>> = likeAndCommentRepository
        .observeLikesByType(EntityType.TRIP)
        .stateIn(viewModelScope, SharingStarted.Eagerly, mapOf())

    /**
     * Emits a new merged list whenever either the trip list or the like map changes, through
     * TripsWithLikesMerger.
     */
    private val tripLikeCommentData: Flow<List<Trip>> = tripsFlow.combine(tripsWithLikes) { trips, likeData ->
        TripsWithLikesMerger()(trips, likeData)
    }

    /**
     * null until fetchUserProfileInfo succeeds, and the garage row is left out while it is null.
     */
    private val garageState = MutableStateFlow<ProfileItem.GarageState?>(null)

    /**
     * Holds a SeasonGoal row, EmptySeasonGoal, or null when nothing has been loaded yet. Only
     * fetchSeasonGoal and updateSeasonGoal write it.
     */
    private val seasonGoalState = MutableStateFlow<ProfileItem?>(null)

    /**
     * combine waits for one value from each of the five flows. The two MutableStateFlows give one
     * at once, so the list first appears after a user and a trip list are known. Row order is
     * header, menu and statistics (only with a user), season goal, garage, photo strip, then trips
     * newest first, with the upsell inserted among them.
     */
    val items: Flow<List<ProfileItem>> = combine(
        userFlow,
        followerRepository.followersFlow,
        tripLikeCommentData,
        seasonGoalState,
        garageState
    ) { user, followerStates, trips, seasonGoal, garage ->
        buildList<ProfileItem> {
            val isLoggedInUser = user != null && RiserKitEnvironment.current.isCurrentUser(user.id)
            // The header is always the first row. With a null user it is built with empty fields
            // and hidden follow actions.
            add(toProfileHeader(user, followerStates[user?.id]))

            if (user != null) {
                add(
                    ProfileItem.Menu(
                        UnitFormatter.formatCompactCount((user.followersCount ?: 0).toLong()),
                        UnitFormatter.formatCompactCount((user.followsCount ?: 0).toLong())
                    )
                )
                add(user.toStatisticsItem(isLoggedInUser))
            }

            if (seasonGoal != null) {
                add(seasonGoal)
            }

            if (garage != null) {
                add(garage)
            }

            // The empty-trips placeholder needs a user. Without one, no trip rows are added at
            // all.
            if (trips.isEmpty()) {
                if (user != null) {
                    add(ProfileItem.EmptyTrips(isLoggedInUser))
                }
            } else {
                val isFreeUser = RiserKitEnvironment.current.isBasicUser()
                val becomeProEnabled = remoteConfigInterface.getShowBecomeProInLists().contains("profile")
                val photos = ArrayList<Photo>()
                val tripItems = ArrayList<ProfileItem>()
                var photoCount = 0
                // Sorted by date descending, so the newest trip's photos fill the strip first.
                for (trip in trips.sortedByDescending { it.date }) {
                    tripItems.add(toTripItem(trip))
                    // photoCount counts every photo on every trip, even after the strip is full,
                    // and decides whether "show more" is hidden.
                    photoCount += trip.section?.photos?.size ?: 0
                    // collect at most roughly 8 photos for the photo strip
                    if (photos.size < 8) {
                        // The size check happens before adding, so one trip can push the list past
                        // 8. For example, trips with 5, 5 and 3 photos give 10 collected photos
                        // after the second trip, and the third is skipped.
                        photos.addAll(trip.section?.photos.orEmpty())
                    }
                }
                if (photos.isNotEmpty()) {
                    // With those 5, 5 and 3 photos, the strip shows the first 8 and photoCount is
                    // 13, so the button stays visible. It is hidden only when all trips hold 8
                    // photos or fewer.
                    add(ProfileItem.Photos(photos.take(8), photoCount < 9))
                }
                // show the pro upsell after the second trip
                if (tripItems.size > 2 && isFreeUser && becomeProEnabled) {
                    tripItems.add(2, ProfileItem.BecomePro)
                }
                addAll(tripItems)
            }
        }
    }

    /**
     * Registers this view model with the three garage repositories, so their create, update and
     * delete callbacks reach the methods below. onCleared undoes this.
     */
    init {
        garageHelmetRepository.addCallback(this)
        garageIntercomRepository.addCallback(this)
        garageBikeRepository.addListener(this)
    }

    /**
     * The id is emitted before refresh runs, because refresh reads userIdState.value and fails
     * with "no user id set" while it is null.
     */
    fun init(userId: Long) {
        viewModelScope.launch {
            userIdState.emit(userId)
            this@ProfileViewModel.refresh(true)
        }
    }

    /**
     * addLoadingItem is only passed on to userRepository.getUser. Garage callbacks call this with
     * false.
     */
    fun refresh(addLoadingItem: Boolean = true) {
        // The four fetches run on the IO dispatcher as parallel async children.
        viewModelScope.launch(Dispatchers.IO) {
            try {
                userActionState.emit(Resource.LoadingResource(null))
                val userId = userIdState.value ?: throw IllegalStateException("no user id set")
                // Each task catches its own exception and returns it rather than throwing. A
                // failure in one therefore does not cancel the other three.
                val userTask = async {
                    try {
                        userRepository.getUser(userId, addLoadingItem)
                        null
                    } catch (e: Exception) {
                        e
                    }
                }
                val tripsTask = async {
                    try {
                        updateTrips(userId)
                        null
                    } catch (e: Exception) {
                        e
                    }
                }
                val profileInfoTask = async {
                    try {
                        fetchUserProfileInfo(userId)
                        null
                    } catch (e: Exception) {
                        e
                    }
                }
                val seasonGoalTask = async {
                    try {
                        fetchSeasonGoal(userId)
                        null
                    } catch (e: Exception) {
                        e
                    }
                }
                // rethrow the first failure of the parallel fetches
                val error = awaitAll(profileInfoTask, tripsTask, userTask, seasonGoalTask).firstOrNull { it != null }
                if (error != null) {
                    throw error
                }
                userActionState.emit(Resource.SuccessResource(null))
            } catch (e: Exception) {
                Timber.e(e, "Failed to update profile page")
                userActionState.emit(Resource.ErrorResource(e))
            }
        }
    }

    /**
     * Hands the work to PhotoUpdateTask with this view model, which exposes the repositories it
     * may need as internal fields.
     */
    fun updatePhoto(addLoadingItem: Boolean, photo: Photo) {
        viewModelScope.launch {
            PhotoUpdateTask(photo, this@ProfileViewModel, addLoadingItem).run()
        }
    }

    /**
     * Prefers the goal already on screen. EmptySeasonGoal means there is no goal, and it asks the
     * repository only when nothing has loaded yet.
     */
    suspend fun currentSeasonGoalState(): GoalPickerValues? {
        val goal = when (val value = seasonGoalState.value) {
            is ProfileItem.SeasonGoal -> value.seasonGoalItem
            is ProfileItem.EmptySeasonGoal -> null
            else -> userRepository.loadSeasonGoals()
        }
        if (goal == null) {
            return null
        }
        // A goal whose end date is already past is treated as absent, so the picker opens without
        // preset values.
        if (goal.endDate.time < Date().time) {
            return null
        }
        // The month count is clamped to 1 through 12, so a six-week goal gives 1 and a two-year
        // goal gives 12.
        val months = Clock.monthsBetween(goal.startDate, goal.endDate).coerceIn(1, 12)
        // Stored distances are the picker value times 1000, as in updateSeasonGoal. Dividing by
        // 1000 gives it back: 2,000,000 becomes 2000.
        return GoalPickerValues(goal.startDate, months, goal.distanceGoal / 1000, unitConverter.unit)
    }

    /**
     * Finds the current goal the same way as currentSeasonGoalState, then saves the picker values
     * and shows the result.
     */
    fun updateSeasonGoal(goalPickerValues: GoalPickerValues) {
        viewModelScope.launch {
            try {
                val currentGoal = when (val value = seasonGoalState.value) {
                    is ProfileItem.SeasonGoal -> value.seasonGoalItem
                    is ProfileItem.EmptySeasonGoal -> null
                    else -> userRepository.loadSeasonGoals()
                }
                val startDate = goalPickerValues.startDate
                // The end date is the start date plus the chosen number of months.
                val endDate = Clock.addMonths(startDate, goalPickerValues.duration)
                val distanceGoal = goalPickerValues.distanceKm * 1000.0

                // a running goal is updated, otherwise a new one is created
                val goal = if (currentGoal != null && currentGoal.endDate.time > Date().time) {
                    userRepository.updateSeasonGoal(currentGoal.id, startDate, endDate, distanceGoal)
                } else {
                    userRepository.createSeasonGoal(startDate, endDate, distanceGoal)
                }
                // The returned goal replaces the row at once, without waiting for a refresh.
                seasonGoalState.emit(toSeasonGoalItem(goal))

                // Maps the picker's unit to the analytics unit for the event below.
                val unit = when (goalPickerValues.unit) {
                    UserSettings.Unit.kilometers -> ProfileUserEvent.Companion.UNIT.metric
                    UserSettings.Unit.miles -> ProfileUserEvent.Companion.UNIT.imperial
                }
                EventTracker2.track(
                    ProfileSeasonGoalSet(
                        ProfileUserEvent.Companion.SOURCE.profile,
                        distanceGoal.toInt(),
                        goalPickerValues.duration,
                        unit
                    )
                )
            } catch (e: Exception) {
                // A failure is only logged. The row keeps its previous state, and nothing is
                // tracked.
                Timber.e(e, "Failed to update goal")
            }
        }
    }

    /**
     * Toggles the like: it asks for the opposite of likedByMe and passes the current data as the
     * model. Errors are only logged.
     */
    fun updateTripLikes(tripId: Long, currentLikeCommentData: LikeCommentData) {
        viewModelScope.launch {
            try {
                likeAndCommentRepository.changeLikeByUser(
                    ref = EntityRef.TripRef(tripId),
                    shouldLike = !currentLikeCommentData.likedByMe,
                    model = currentLikeCommentData
                )
            } catch (e: Exception) {
                Timber.e(e, "Failed to change trip like for $tripId")
            }
        }
    }

    /**
     * Season goals are loaded only for the logged-in user, so other profiles keep seasonGoalState
     * at null and show no goal row.
     */
    internal suspend fun fetchSeasonGoal(userId: Long) {
        if (!RiserKitEnvironment.current.isCurrentUser(userId)) {
            return
        }
        // The cached goal is shown only when no row exists yet. A goal already on screen is not
        // replaced by a possibly older cache.
        if (seasonGoalState.value == null) {
            val cachedGoal = userRepository.getSeasonGoal()
            if (cachedGoal != null) {
                seasonGoalState.emit(toSeasonGoalItem(cachedGoal))
            }
        }
        val goal = try {
            userRepository.loadSeasonGoals()
        } catch (e: Exception) {
            Timber.e(e, "Failed to fetch season goal")
            return
        }
        // A missing goal or one that has already ended turns the row into the EmptySeasonGoal
        // placeholder.
        if (goal != null && goal.endDate > Date()) {
            seasonGoalState.emit(toSeasonGoalItem(goal))
        } else {
            seasonGoalState.emit(ProfileItem.EmptySeasonGoal)
        }
    }

    /**
     * Errors from the profile info request are logged and swallowed, so garageState keeps its last
     * value, or null.
     */
    internal suspend fun fetchUserProfileInfo(userId: Long) {
        val info = try {
            userRepository.getProfileInfo(userId)
        } catch (e: Exception) {
            Timber.e(e, "Failed to fetch user profile info $userId")
            return
        }
        val isCurrentUser = RiserKitEnvironment.current.isCurrentUser(userId)
        val garage = info.garage
        val bike = garage.bike
        val helmet = garage.helmet
        val intercom = garage.intercom
        // The list always has three slots in the order bike, helmet, intercom. Each holds the
        // user's item or a NotAdded placeholder.
        val garageItems = buildList<ProfileItem.GarageState.GarageItem> {
            add(
                if (bike == null) {
                    ProfileItem.GarageState.GarageItem.NotAdded(ProfileItem.GarageState.GarageType.BIKE, isCurrentUser)
                } else {
                    toBikeItem(bike)
                }
            )
            add(
                if (helmet == null) {
                    ProfileItem.GarageState.GarageItem.NotAdded(ProfileItem.GarageState.GarageType.HELMET, isCurrentUser)
                } else {
                    toHelmetItem(helmet)
                }
            )
            add(
                if (intercom == null) {
                    ProfileItem.GarageState.GarageItem.NotAdded(ProfileItem.GarageState.GarageType.INTERCOM, isCurrentUser)
                } else {
                    toIntercomItem(intercom)
                }
            )
        }
        garageState.emit(ProfileItem.GarageState(garageItems))
    }

    /**
     * Fetches the user's trips from the server and seeds the like store with each trip's liked
     * flag and its like and comment counts.
     */
    internal suspend fun updateTrips(userId: Long) {
        val isCurrentUser = RiserKitEnvironment.current.isCurrentUser(userId)
        val trips = tripRepository.fetchTrips(userId)
        // own trips go to the local store, other users' trips are only kept in memory
        if (isCurrentUser) {
            tripRepository.updateLocalUserTrips(userId, trips)
        } else {
            tripsState.emit(trips)
        }
        val likeData: Map<EntityRef, LikeCommentData> = trips.associate { trip ->
            EntityRef.TripRef(trip.id) to LikeCommentData(trip.likedByMe, trip.likesCount, trip.commentsCount)
        }
        // Like data is keyed by TripRef, and updateMissing = true is passed along with it.
        likeAndCommentRepository.updateLikes(likeData, updateMissing = true)
    }

    /**
     * Unregisters from the garage repositories that init registered with, so they stop calling
     * back into a cleared view model.
     */
    override fun onCleared() {
        super.onCleared()
        garageHelmetRepository.removeCallback(this)
        garageIntercomRepository.removeCallback(this)
        garageBikeRepository.removeListener(this)
    }

    /**
     * Swaps only the intercom slot for the new item and keeps the other slots. If the garage has
     * not loaded yet, it does nothing.
     */
    override fun onIntercomCreated(intercom: Intercom) {
        viewModelScope.launch {
            val garageItems = garageState.value?.items ?: return@launch
            val newItems = garageItems.map { item ->
                if (item.type == ProfileItem.GarageState.GarageType.INTERCOM) toIntercomItem(intercom) else item
            }
            garageState.emit(ProfileItem.GarageState(newItems))
        }
    }

    /**
     * Deleting an item needs fresh profile info to show the placeholder, so it reloads without a
     * loading item.
     */
    override fun onIntercomDeleted() {
        refresh(addLoadingItem = false)
    }

    /**
     * The helmet counterpart of onIntercomCreated. It replaces only the helmet slot, and only once
     * the garage has loaded.
     */
    override fun onCreated(helmet: Helmet) {
        viewModelScope.launch {
            val garageItems = garageState.value?.items ?: return@launch
            val newItems = garageItems.map { item ->
                if (item.type == ProfileItem.GarageState.GarageType.HELMET) toHelmetItem(helmet) else item
            }
            garageState.emit(ProfileItem.GarageState(newItems))
        }
    }

    override fun onDeleted() {
        refresh(addLoadingItem = false)
    }

    /**
     * Bike changes do not patch the slot in place. They always reload the profile.
     */
    override fun onBikeCreated(bike: Bike) {
        refresh(addLoadingItem = false)
    }

    override fun onBikeUpdated(bike: Bike) {
        refresh(addLoadingItem = false)
    }

    override fun onBikeDeleted() {
        refresh(addLoadingItem = false)
    }

    /**
     * Turns the badge count into stars. 0 gives one hollow star, 3 gives three filled stars, and a
     * negative value gives an empty string.
     */
    private fun formatBadge(badge: Int): String {
        val badgeString = StringBuilder()
        if (badge == 0) {
            badgeString.append("☆")
        }
        for (i in 0 until badge) {
            badgeString.append("★")
        }
        return badgeString.toString()
    }

    /**
     * For bikes, the brand and model name is the description and the nickname is the name. A
     * missing nickname becomes "".
     */
    private fun toBikeItem(bike: Bike): ProfileItem.GarageState.GarageItem.LatestItem = ProfileItem.GarageState.GarageItem.LatestItem(
        type = ProfileItem.GarageState.GarageType.BIKE,
        itemId = bike.id,
        description = bike.getBrandModelName(),
        name = bike.nickname.orEmpty(),
        coverUrl = bike.photoLargeUrl
    )

    /**
     * For helmets, the model is the description and the brand name is the name, which is ""
     * without a brand.
     */
    private fun toHelmetItem(helmet: Helmet): ProfileItem.GarageState.GarageItem.LatestItem = ProfileItem.GarageState.GarageItem.LatestItem(
        type = ProfileItem.GarageState.GarageType.HELMET,
        itemId = helmet.id,
        description = helmet.model,
        name = helmet.brand?.name.orEmpty(),
        coverUrl = helmet.photoLargeUrl
    )

    /**
     * For intercoms, the model name is the description and the brand name is the name. Either
     * becomes "" when missing.
     */
    private fun toIntercomItem(intercom: Intercom): ProfileItem.GarageState.GarageItem.LatestItem = ProfileItem.GarageState.GarageItem.LatestItem(
        type = ProfileItem.GarageState.GarageType.INTERCOM,
        itemId = intercom.id,
        description = intercom.model?.name.orEmpty(),
        name = intercom.brand?.name.orEmpty(),
        coverUrl = intercom.photoLargeUrl
    )

    /**
     * Suspends because the photo URLs are resolved through localImageRepository. The relation is
     * derived from the user together with this user's entry in the follower state map.
     */
    private suspend fun toProfileHeader(user: User?, followerState: FollowState?): ProfileItem.ProfileHeader {
        val isLoggedInUser = user != null && RiserKitEnvironment.current.isCurrentUser(user.id)
        val relation = user?.toFollowStatus(followerState)
        val coverPhotoUrl = user?.loadCoverUrl(localImageRepository)
        val profilePhotoUrl = user?.loadProfilePhotoThumb(localImageRepository)
        val profilePhotoLargeUrl = user?.loadProfilePhotoLarge(localImageRepository)
        val homebase = user?.homebase?.let { with(CountryUtils) { it.getCountryName() } }
        // A missing user or user type falls back to BASIC.
        val userType = user?.getUserType() ?: UserType.BASIC

        return ProfileItem.ProfileHeader(
            isLoggedInUser = isLoggedInUser,
            coverPhotoUrl = coverPhotoUrl,
            profilePhotoUrl = profilePhotoUrl,
            profilePhotoLargeUrl = profilePhotoLargeUrl,
            homebase = homebase,
            userType = userType,
            name = user?.getDisplayName(),
            note = user?.note,
            facebookUrl = user?.facebookUrl,
            youtubeUrl = user?.youtubeUrl,
            instagramUrl = user?.instagramUrl,
            webUrl = user?.websiteUrl,
            followOptions = relation?.toFollowOptions() ?: ProfileItem.ProfileHeader.FollowOptions(
                showBlockedOption = false,
                showUnFollowOption = false,
                showRemoveFollowerOption = false
            ),
            followerAction = relation?.toButtonState(isLoggedInUser) ?: FollowerAction.HIDE,
        )
    }

    /**
     * Example: a goal of 5000 with progress 1250 gives "25%" and a left value of 3750. Progress of
     * 6000 gives 120 and a null left value.
     */
    private fun toSeasonGoalItem(seasonGoal: SeasonGoal): ProfileItem.SeasonGoal {
        val goal = seasonGoal.distanceGoal
        val completed = seasonGoal.distanceProgress
        val left = seasonGoal.distanceGoal - seasonGoal.distanceProgress
        // toInt truncates, so 33.9 percent shows as 33.
        val completedPercentage = ((completed / goal) * 100).toInt()
        val startDate = unitConverter.formatShortDate(seasonGoal.startDate)
        val endDate = unitConverter.formatShortDate(seasonGoal.endDate)

        return ProfileItem.SeasonGoal(
            seasonGoalItem = seasonGoal,
            goal = unitConverter.splitDistance(goal),
            completed = unitConverter.splitDistance(completed),
            left = if (left > 0) unitConverter.splitDistance(left) else null,
            completedPercentage = "$completedPercentage%",
            duration = "$startDate - $endDate",
            percentageNumber = completedPercentage, // could be over 100%
            afterEndOfGoal = Date().time > seasonGoal.endDate.time
        )
    }

    /**
     * Statistics text comes from the user's totals, formatted with the shared unit formatter, plus
     * the star rank from formatBadge.
     */
    private fun User.toStatisticsItem(isCurrentUser: Boolean): ProfileItem.Statistics = ProfileItem.Statistics(
        trips = tripsCount.toString(),
        distance = formatTotalDistance(unitConverter),
        duration = formatTotalTime(unitConverter),
        climb = formatTotalClimb(unitConverter),
        rank = formatBadge(badge),
        isCurrentUser = isCurrentUser,
        userId = id,
    )

    private fun toTripItem(trip: Trip): ProfileItem.TripObject {
        // Up to three non-empty thumbnails are shown. The "+n" label counts all photos beyond
        // three, so 5 photos give three thumbnails and "+2".
        val photos = trip.section?.photos.orEmpty()
        val mappedPhotos = photos.mapNotNull { photo ->
            photo.thumb.takeIf {
                it.isNotEmpty()
            }
        }.take(3)

        val additionalCount = if (photos.size > 3) "+${photos.size - 3}" else null

        return ProfileItem.TripObject(
            tripId = trip.id,
            title = trip.getTripTitle(),
            tripDate = trip.formatDateShort(unitConverter),
            mapImage = trip.renderedPathUrl.orEmpty(),
            images = mappedPhotos,
            additionalCount = additionalCount,
            distance = trip.getSectionDescription(unitConverter),
            duration = trip.getSectionSubtitle(unitConverter),
            climb = trip.getSectionName(unitConverter),
            likeCommentData = LikeCommentData(
                likedByMe = trip.likedByMe,
                likeCount = trip.likesCount,
                commentCount = trip.commentsCount
            ),
            trip = trip,
        )
    }


    private fun setCurrentUser(user: User?) {
        currentUser = user
    }

    /**
     * Toggles the like the same way as updateTripLikes, and also tracks a TripLike event when the
     * new state is liked. Failures go to Logger2.
     */
    fun changeTripLikeByUser(data: LikeCommentData, tripId: Long) {
        viewModelScope.launch {
            val oldLikeState = data
            val newLikeState = !oldLikeState.likedByMe
            try {
                likeAndCommentRepository.changeLikeByUser(EntityRef.TripRef(tripId), newLikeState, oldLikeState)
                if (newLikeState) {
                    EventTracker2.track(TripLike.INSTANCE)
                }
            } catch (e: Exception) {
                Logger2.e(e, "Failed to change trip like from $tripId to $newLikeState")
            }
        }
    }
}
