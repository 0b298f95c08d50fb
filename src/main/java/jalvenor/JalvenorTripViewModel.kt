/*
 * Turns a user's trips into a month-grouped list of display rows and keeps it current with like
 * and comment counts. loadUserId sets the user and starts refreshTrips, which fetches trips and
 * stores them in tripRepository for the current user or in userTripsState for anyone else, and
 * passes their like data to the like repository. tripsSourceFlow picks the source that matches the
 * user and merges in the latest like data. itemsFlow sorts the result newest first and hands it to
 * buildItems, which adds month headers, optional statistics and upgrade offers. stableIds keeps
 * row ids fixed across rebuilds, and updateResult reports the state of the last refresh.
 */
package jalvenor

import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.style.RelativeSizeSpan
import android.text.style.StyleSpan
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.datasource.EntityRef
import app.datasource.EntityType
import app.datasource.LikeAndCommentRepository
import app.datasource.TripRepository
import app.environment.EventTracker2
import app.environment.RiserKitEnvironment
import app.format.formatDate
import app.format.formatMonthYear
import app.format.getFriendIds
import app.format.getSectionDescription
import app.format.getSectionName
import app.format.getSectionSubtitle
import app.location2.RemoteConfigInterface
import app.location2.UnitFormatter
import app.repository.Resource
import app.datasource.Syncable
import com.ixrivik.riserkit.model.mapping.LikeCommentData
import com.ixrivik.riserkit.model.mapping.Photo
import com.ixrivik.riserkit.model.mapping.Trip
import com.ixrivik.riserkit.usertracking.userevents.TripLike
import com.ixrivik.util.getTripTitle
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import logging.Logger2

class JalvenorTripViewModel(
    private val tripRepository: TripRepository,
    private val unitConverter: UnitFormatter,
    private val remoteConfigInterface: RemoteConfigInterface,
    private val likeAndCommentRepository: LikeAndCommentRepository
) : ViewModel() {

    /**
     * Every row kind carries an itemId from stableIdFor, so the same trip, month header or offer
     * keeps its id each time the list is rebuilt.
     */
    sealed interface TripListItem {
        /**
         * Placed above its month's trips in the final list; statistics are null unless the list
         * belongs to the current user.
         */
        data class Header(
            val header: String,
            val startDate: Date,
            val isCurrentUserList: Boolean,
            val statistics: Statistics?,
            override val itemId: Long
        ) : TripListItem {

            /**
             * Totals for one month; each Rise flag compares with the next older month and is null
             * when there is no older month or the value did not change.
             */
            data class Statistics(
                val numberOfTrips: Int,
                val distanceValue: SpannedString,
                val distance: Double,
                val durationString: String,
                val duration: Double,
                val numberOfLikes: Int,
                val numberOfComments: Int,
                val highestPointValue: SpannedString,
                val highestPoint: Double,
                val numberOfTripsRise: Boolean?,
                val distanceRise: Boolean?,
                val durationRise: Boolean?,
                val numberOfLikesRise: Boolean?,
                val numberOfCommentsRise: Boolean?,
                val highestPointRise: Boolean?
            ) {
                // distanceValue and highestPointValue are not part of equality.
                override fun equals(other: Any?): Boolean {
                    if (this === other) return true
                    if (other !is Statistics) return false
                    return numberOfTrips == other.numberOfTrips &&
                        distance == other.distance &&
                        durationString == other.durationString &&
                        duration == other.duration &&
                        numberOfLikes == other.numberOfLikes &&
                        numberOfComments == other.numberOfComments &&
                        highestPoint == other.highestPoint &&
                        numberOfTripsRise == other.numberOfTripsRise &&
                        distanceRise == other.distanceRise &&
                        durationRise == other.durationRise &&
                        numberOfLikesRise == other.numberOfLikesRise &&
                        numberOfCommentsRise == other.numberOfCommentsRise &&
                        highestPointRise == other.highestPointRise
                }

                /**
                 * Hashes exactly the fields that equals compares, so Statistics that are equal
                 * also hash equal.
                 */
                override fun hashCode(): Int {
                    var result = numberOfTrips
                    result = 31 * result + distance.hashCode()
                    result = 31 * result + durationString.hashCode()
                    result = 31 * result + duration.hashCode()
                    result = 31 * result + numberOfLikes
                    result = 31 * result + numberOfComments
                    result = 31 * result + highestPoint.hashCode()
                    result = 31 * result + (numberOfTripsRise?.hashCode() ?: 0)
                    result = 31 * result + (distanceRise?.hashCode() ?: 0)
                    result = 31 * result + (durationRise?.hashCode() ?: 0)
                    result = 31 * result + (numberOfLikesRise?.hashCode() ?: 0)
                    result = 31 * result + (numberOfCommentsRise?.hashCode() ?: 0)
                    result = 31 * result + (highestPointRise?.hashCode() ?: 0)
                    return result
                }
            }
        }

        /**
         * Display-ready texts for one trip; toTripItem calls this constructor positionally, so
         * changing the field order changes which text lands in which field.
         */
        data class TripItem(
            val tripId: Long,
            val title: String,
            val tripDate: String,
            val mapImage: String?,
            val images: List<String>,
            val additionalCount: String?,
            val distance: String,
            val duration: String,
            val climb: String,
            val friends: List<Long>,
            val isSynced: Boolean,
            val likeCommentData: LikeCommentData,
            override val itemId: Long
        ) : TripListItem

        /**
         * Upgrade prompt row, inserted only for basic users when the remote list contains
         * jalvenor_trips.
         */
        data class OfferItem(override val itemId: Long) : TripListItem

        val itemId: Long
    }

    /**
     * Starts as loading before any refresh; refreshTrips emits loading, then either success
     * carrying whether the fetched list was empty, or error.
     */
    private val updateResultState =
        MutableStateFlow<Resource<Boolean>>(Resource.LoadingResource(null))
    /**
     * Null until loadUserId runs; tripsSourceFlow emits an empty list while it is null.
     */
    private val userIdState = MutableStateFlow<Long?>(null)
    /**
     * Holds fetched trips only for users other than the current one; reads and writes that must
     * agree with userIdState lock on this object.
     */
    private val userTripsState = MutableStateFlow<List<Trip>>(emptyList())
    /**
     * Keys map to ids handed out in order of first use, starting at 0; entries are never removed,
     * so ids stay stable for the life of the view model, and one counter serves trips, headers and
     * offers without clashes.
     */
    private val stableIds = LinkedHashMap<String, Long>()
    /**
     * Started eagerly with an empty map, so combine below has a like snapshot at once instead of
     * waiting for the repository's first emission.
     */
    private val likeCommentsFlow: StateFlow<Map<Long, LikeCommentData>> =
        likeAndCommentRepository.observeLikesByType(EntityType.TRIP)
            .stateIn(viewModelScope, SharingStarted.Eagerly, emptyMap())

    private val tripsSourceFlow: Flow<List<Trip>> = channelFlow {
        launch {
            // collectLatest cancels the previous user's inner collection when the id changes, so
            // trips of an earlier user stop flowing.
            userIdState.collectLatest { userId ->
                if (userId == null) {
                    send(emptyList())
                } else {
                    val isCurrentUser = RiserKitEnvironment.current.isCurrentUser(userId)
                    val tripsFlow =
                        if (isCurrentUser) tripRepository.observeTrips(userId) else userTripsState
                    combine(tripsFlow, likeCommentsFlow) { trips, likeComments ->
                        trips.map { trip ->
                            likeComments[trip.id]?.let { likeCommentData ->
                                trip.likedByMe = likeCommentData.likedByMe
                                // Trip objects are changed in place with the newest counts, which
                                // buildStatistics and toTripItem later read; trips without an
                                // entry keep their own counts.
                                trip.likesCount = likeCommentData.likeCount
                                // A missing comment count is treated as 0.
                                trip.commentsCount = likeCommentData.commentCount ?: 0
                            }
                            trip
                        }
                    }.collectLatest { send(it) }
                }
            }
        }
    }

    /**
     * Runs buildItems again on every emission, whether it carries a new trip list or only new like
     * data.
     */
    private val itemsFlow: Flow<List<TripListItem>> = tripsSourceFlow.map { trips ->
        val isCurrentUserList = userIdState.value?.let {
            RiserKitEnvironment.current.isCurrentUser(it)
        } ?: false
        // buildItems depends on this newest-first order to build its sections.
        buildItems(trips.sortedByDescending { it.date.time }, isCurrentUserList)
    }

    val items: Flow<List<TripListItem>>
        get() = itemsFlow
    val updateResult: StateFlow<Resource<Boolean>>
        get() = updateResultState.asStateFlow()

    fun loadUserId(userId: Long) {
        viewModelScope.launch {
            // Clearing and setting under the same lock that refreshTrips uses keeps a late fetch
            // for a previous user from filling the cache after the switch; a repeated id keeps its
            // cached trips.
            synchronized(userTripsState) {
                if (userIdState.value != userId) userTripsState.value = emptyList()
                userIdState.value = userId
            }
            // Every call fetches again, even when the id is unchanged.
            refreshTrips()
        }
    }

    private fun stableIdFor(key: String): Long {
        // Example: a first call with trip_7 gives 0, a new header key next gives 1, and trip_7
        // again gives 0.
        return stableIds[key] ?: run {
            val newId = stableIds.size.toLong()
            stableIds[key] = newId
            newId
        }
    }

    /**
     * Expects trips sorted newest first; returns rows newest first, with each month's header
     * directly above that month's trips.
     */
    private fun buildItems(trips: List<Trip>, isCurrentUserList: Boolean): List<TripListItem> {
        if (trips.isEmpty()) return emptyList()

        val tripItems = mutableListOf<TripListItem>()
        // Starting from the oldest trip's header means the first trip in the loop matches it, so
        // no empty section is added.
        var currentHeader = trips.last().formatMonthYear()
        var currentStartDate = trips.last().date
        val currentTrips = mutableListOf<Trip>()
        var lastStatistics: TripListItem.Header.Statistics? = null

        // Appends a section's trips and then its header; after the final reversal the header comes
        // first and its trips appear newest first below it. Statistics are chained, so each
        // section's rise flags compare with the previous, older section.
        fun addSection() {
            tripItems += currentTrips.map { it.toTripItem() }
            lastStatistics = if (isCurrentUserList) {
                currentTrips.buildStatistics(lastStatistics)
            } else {
                null
            }
            tripItems += TripListItem.Header(
                currentHeader,
                currentStartDate,
                isCurrentUserList,
                lastStatistics,
                stableIdFor("header_$currentHeader")
            )
            currentTrips.clear()
        }

        // Sections are built from the oldest trip onwards; the result is reversed again below.
        trips.reversed().forEach { trip ->
            val header = trip.formatMonthYear()
            // A month change closes the collected section. Example: trips Feb, Jan2, Jan1 (newest
            // first) are walked as Jan1, Jan2, Feb; Feb closes January, giving Jan1, Jan2, header
            // Jan, then Feb, header Feb, which reverses to header Feb, Feb, header Jan, Jan2,
            // Jan1.
            if (currentHeader != header) {
                addSection()
                currentHeader = trip.formatMonthYear()
                currentStartDate = trip.date
            }
            currentTrips += trip
        }
        // Closes the last and newest section, which still holds trips whenever the input list was
        // non-empty.
        if (currentTrips.isNotEmpty()) {
            addSection()
        }

        val isBasicUser = RiserKitEnvironment.current.isBasicUser()
        val isJalvenorTripsFeatureEnabled =
            remoteConfigInterface.getShowBecomeProInLists().contains("jalvenor_trips")
        val items = mutableListOf<TripListItem>()
        if (isBasicUser && isJalvenorTripsFeatureEnabled) {
            // itemsSinceOffer counts rows, headers included, since the start or the last offer; an
            // offer goes only before a header, once at least offerIndex*3 rows have passed, so the
            // gaps needed are 3, then 6, then 9. Example: header, trip, trip, header gives an
            // offer before the second header; the counter resets and then counts that header as 1.
            var itemsSinceOffer = 0
            var offerIndex = 1
            tripItems.reversed().forEach { tripItem ->
                if (tripItem is TripListItem.Header && itemsSinceOffer >= (offerIndex * 3)) {
                    items += TripListItem.OfferItem(
                        stableIdFor("becomePro_${offerIndex}")
                    )
                    offerIndex++
                    itemsSinceOffer = 0
                }
                items += tripItem
                itemsSinceOffer++
            }
        } else {
            // Without offers the list is only flipped to newest first.
            items += tripItems.reversed()
        }
        return items
    }

    private fun Trip.toTripItem(): TripListItem.TripItem {
        // A trip without a section shows no images.
        val photos = section?.photos ?: emptyList<Photo>()
        val images = photos.map { it.thumb }.filter { it.isNotEmpty() }.take(3)
        // Counts every photo past the first three, including those whose empty thumbs were
        // filtered out above; five photos give +2.
        val additionalCount = if (photos.size > 3) "+${photos.size - 3}" else null
        return TripListItem.TripItem(
            id,
            getTripTitle(),
            formatDate(unitConverter),
            renderedPathUrl,
            images,
            additionalCount,
            getSectionDescription(unitConverter),
            getSectionSubtitle(unitConverter),
            getSectionName(unitConverter),
            getFriendIds(),
            syncStatus == Syncable.SyncStatusHolder.SyncStatus.Synced.flag,
            LikeCommentData(likedByMe, likesCount, commentsCount),
            stableIdFor("trip_$id")
        )
    }

    /**
     * Sums the section values of these trips; a trip without a section adds 0 distance and 0
     * duration.
     */
    private fun List<Trip>.buildStatistics(
        previous: TripListItem.Header.Statistics?
    ): TripListItem.Header.Statistics {
        val numberOfTrips = count()
        var distance = 0.0
        var duration = 0.0
        var likes = 0
        var comments = 0
        // Stays Double.MIN_VALUE, the smallest positive double, when no trip has a maxElevation.
        var highestPoint = Double.MIN_VALUE
        forEach {
            distance += it.section?.distance ?: 0.0
            duration += it.section?.duration ?: 0.0
            likes += it.likesCount
            comments += it.commentsCount
            val sectionHighestPoint = it.section?.maxElevation
            if (sectionHighestPoint != null) {
                highestPoint = sectionHighestPoint.coerceAtLeast(highestPoint)
            }
        }
        // Each rise is true when the total grew against previous, false when it fell, and null
        // when equal or when there is no previous. Example: 4 trips before and 6 now give true; 4
        // and 4 give null.
        val numberOfTripsRise = previous?.numberOfTrips?.let { numberOfTrips - it }?.let {
            if (it != 0) it > 0 else null
        }
        val distanceRise = previous?.distance?.let { distance - it }?.let {
            if (it != 0.0) it > 0.0 else null
        }
        val durationRise = previous?.duration?.let { duration - it }?.let {
            if (it != 0.0) it > 0.0 else null
        }
        val numberOfLikesRise = previous?.numberOfLikes?.let { likes - it }?.let {
            if (it != 0) it > 0 else null
        }
        val numberOfCommentsRise = previous?.numberOfComments?.let { comments - it }?.let {
            if (it != 0) it > 0 else null
        }
        val highestPointRise = previous?.highestPoint?.let { highestPoint - it }?.let {
            if (it != 0.0) it > 0.0 else null
        }

        val rawDistance = unitConverter.splitDistance(distance)
        // The unit part of the text is shrunk to 70% and set to normal style; the index > 0 check
        // skips styling when indexOf returns -1 for a missing unit or when the unit sits at the
        // very start.
        val distanceValue = SpannableStringBuilder(rawDistance.toDisplayString(false)).apply {
            val index = indexOf(rawDistance.unit)
            if (index > 0) {
                setSpan(
                    RelativeSizeSpan(0.7f),
                    index,
                    index + rawDistance.unit.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                setSpan(
                    StyleSpan(Typeface.NORMAL),
                    index,
                    index + rawDistance.unit.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
        }.let { SpannedString(it) }
        // Same unit styling as the distance, applied to the highest point.
        val rawMaxElevation = unitConverter.splitLength(highestPoint)
        val highestPointValue = SpannableStringBuilder(rawMaxElevation.toDisplayString(false)).apply {
            val index = indexOf(rawMaxElevation.unit)
            if (index > 0) {
                setSpan(
                    RelativeSizeSpan(0.7f),
                    index,
                    index + rawMaxElevation.unit.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                setSpan(
                    StyleSpan(Typeface.NORMAL),
                    index,
                    index + rawMaxElevation.unit.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
        }.let { SpannedString(it) }

        // distanceValue and highestPointValue are built here from the same numbers stored beside
        // them.
        return TripListItem.Header.Statistics(
            numberOfTrips = numberOfTrips,
            distanceValue = distanceValue,
            distance = distance,
            durationString = unitConverter.formatHoursMinutes(duration),
            duration = duration,
            numberOfLikes = likes,
            numberOfComments = comments,
            highestPointValue = highestPointValue,
            highestPoint = highestPoint,
            numberOfTripsRise = numberOfTripsRise,
            distanceRise = distanceRise,
            durationRise = durationRise,
            numberOfLikesRise = numberOfLikesRise,
            numberOfCommentsRise = numberOfCommentsRise,
            highestPointRise = highestPointRise
        )
    }

    /**
     * Sends the opposite of the shown like state, together with the current data.
     */
    fun changeTripLike(tripId: Long, currentLikeCommentData: LikeCommentData) {
        viewModelScope.launch {
            val liked = !currentLikeCommentData.likedByMe
            try {
                likeAndCommentRepository.changeLikeByUser(
                    EntityRef.TripRef(tripId),
                    liked,
                    currentLikeCommentData
                )
                // Only a new like is tracked, not an unlike.
                if (liked) {
                    EventTracker2.track(TripLike.INSTANCE)
                }
            } catch (e: Exception) {
                // Failures are only logged; nothing is emitted to updateResult.
                Logger2.e(e, "Failed to change trip like from $tripId to $liked")
            }
        }
    }

    fun refreshTrips() {
        // Runs on the IO dispatcher; each call launches a separate fetch.
        viewModelScope.launch(Dispatchers.IO) {
            try {
                updateResultState.emit(Resource.LoadingResource(null))
                // Without a prior loadUserId this throws, and the catch below reports it as an
                // ErrorResource.
                val userId = userIdState.value ?: error("no user id set")
                val isCurrentUser = RiserKitEnvironment.current.isCurrentUser(userId)
                val trips = tripRepository.fetchTrips(userId)
                if (isCurrentUser) {
                    // Stores the trips in tripRepository, the same repository tripsSourceFlow
                    // observes for the current user.
                    tripRepository.updateLocalUserTrips(userId, trips)
                } else {
                    synchronized(userTripsState) {
                        // Skips the write if loadUserId moved to another user while this fetch
                        // ran.
                        if (userIdState.value == userId) userTripsState.value = trips
                    }
                }
                // Like data from the fetch goes to the like repository, keyed by trip reference.
                likeAndCommentRepository.updateLikes(
                    trips.associate {
                        EntityRef.TripRef(it.id) to
                            LikeCommentData(it.likedByMe, it.likesCount, it.commentsCount)
                    }
                )
                // The success value is true when the user has no trips.
                updateResultState.emit(Resource.SuccessResource(trips.isEmpty()))
            } catch (e: Exception) {
                Logger2.e(e, "Failed to update profile page")
                updateResultState.emit(Resource.ErrorResource(e))
            }
        }
    }
}
