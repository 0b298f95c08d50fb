package app.feed

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.cachedIn
import androidx.paging.filter
import androidx.paging.map
import app.datasource.EntityRef
import app.datasource.FollowerRepository
import app.datasource.GroupRepository
import app.datasource.LikeAndCommentRepository
import app.datasource.NotificationRepository2
import app.datasource.ChallengeRepository
import app.environment.EventTracker2
import app.environment.RiserKitEnvironment
import com.ixrivik.riserkit.model.mapping.FeedAchievementEntry
import com.ixrivik.riserkit.model.mapping.FeedBikeEntry
import com.ixrivik.riserkit.model.mapping.FeedBikeImageSuggestion
import com.ixrivik.riserkit.model.mapping.FeedChallengeSuggestion
import com.ixrivik.riserkit.model.mapping.FeedEntry
import com.ixrivik.riserkit.model.mapping.FeedEntryType
import com.ixrivik.riserkit.model.mapping.FeedGetawayEntry
import com.ixrivik.riserkit.model.mapping.FeedGroup
import com.ixrivik.riserkit.model.mapping.FeedGroupPostingEntry
import com.ixrivik.riserkit.model.mapping.FeedGroupPromotionEntry
import com.ixrivik.riserkit.model.mapping.FeedHelmetEntry
import com.ixrivik.riserkit.model.mapping.FeedIntercomEntry
import com.ixrivik.riserkit.model.mapping.FeedPostEntry
import com.ixrivik.riserkit.model.mapping.FeedPostingEntry
import com.ixrivik.riserkit.model.mapping.FeedPurchaseOfferEntry
import com.ixrivik.riserkit.model.mapping.FeedSuggestedPosting
import com.ixrivik.riserkit.model.mapping.FeedSuggestionsEntry
import com.ixrivik.riserkit.model.mapping.FeedTrip
import com.ixrivik.riserkit.model.mapping.FeedTripEntry
import com.ixrivik.riserkit.model.mapping.FeedUser
import com.ixrivik.riserkit.model.mapping.LikeCommentData
import com.ixrivik.riserkit.model.mapping.PaginationResponse
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import logging.Logger2
import java.text.DateFormat
import java.util.Locale

/**
 * Backs the feed tab: the paged feed of the selected filter, the suggestion rows inside it, like
 * states, and the follow, join and like actions its cards trigger.
 */
@OptIn(ExperimentalCoroutinesApi::class)
class NewFeedViewModel(
    val webClient: com.ixrivik.riserkit.network.webclient.FeedWebClient,
    val environment: RiserKitEnvironment,
    private val likeRepository: LikeAndCommentRepository,
    private val challengeRepository: ChallengeRepository,
    private val groupRepository: GroupRepository,
    private val followerRepository: FollowerRepository,
    private val notificationRepository: NotificationRepository2,
) : ViewModel() {

    val filterState = NewFeedFilterState()

    /** A new pager per selected filter, mapped to UI items and cached for the fragment. */
    val feedItems: Flow<PagingData<FeedItem>> = FeedPagingFlow(
        filterState.filters.transformLatest(FeedFlatMapLatestContinuation(this)),
        this
    ).cachedIn(viewModelScope)

    val likeStates: StateFlow<Map<EntityRef, LikeCommentData>> = likeRepository.likeStates

    val groupJoinStates = groupRepository.groupStatesFlow

    val unreadNotificationCount: Flow<Int> = notificationRepository.notifications.map { list -> list.count { !it.read } }

    private val loadingUserIds = MutableStateFlow<Set<Long>>(emptySet())
    private val toUiItemsFilter = ToUiItemsFilter()

    private val userLoader = SuggestionsLoader(viewModelScope, "Failed to load suggested users") { url, after ->
        coordinates().let { webClient.userSuggestions(url, after, SUGGESTION_PAGE_SIZE, it.latitude, it.longitude) }
    }
    private val groupLoader = SuggestionsLoader(viewModelScope, "Failed to load suggested groups") { url, after ->
        coordinates().let { webClient.groupSuggestions(url, after, SUGGESTION_PAGE_SIZE, it.latitude, it.longitude) }
    }
    private val challengeLoader = SuggestionsLoader(viewModelScope, "Failed to load suggested challenges") { url, after ->
        coordinates().let { webClient.challengeSuggestions(url, after, SUGGESTION_PAGE_SIZE, it.latitude, it.longitude) }
    }
    private val postingLoader = SuggestionsLoader(viewModelScope, "Failed to load suggested postings") { url, after ->
        coordinates().let { webClient.suggestedPostingSuggestions(url, after, SUGGESTION_PAGE_SIZE, it.latitude, it.longitude) }
    }
    private val tripLoader = SuggestionsLoader(viewModelScope, "Failed to load suggested trips") { url, after ->
        coordinates().let { webClient.tripSuggestions(url, after, SUGGESTION_PAGE_SIZE, it.latitude, it.longitude) }
    }
    private val bikeImageLoader = SuggestionsLoader<FeedBikeImageSuggestion>(viewModelScope, "Failed to load bike image suggestions") { url, after ->
        coordinates().let { webClient.bikeImageSuggestions(url, after, SUGGESTION_PAGE_SIZE, it.latitude, it.longitude) }
    }

    val userStates: StateFlow<Map<String, SuggestionsState<FeedUserSuggestionUi>>> = combine(
        userLoader.suggestionsFlow,
        followerRepository.followersFlow,
        loadingUserIds
    ) { states, relations, loading ->
        states.mapValues { (_, state) -> toUserStates(state, relations, loading) }
    }.stateIn(viewModelScope, SharingStarted.Eagerly, emptyMap())

    val groupStates: StateFlow<Map<String, SuggestionsState<FeedGroup>>> = groupLoader.suggestionsFlow

    val challengeStates: StateFlow<Map<String, SuggestionsState<ChallengeSuggestionUi>>> = combine(
        challengeLoader.suggestionsFlow,
        challengeRepository.getChallengeIdsFlow()
    ) { states, joined ->
        states.mapValues { (_, state) -> mapPageStateFrom(state) { toChallengeUi(it, joined) } }
    }.stateIn(viewModelScope, SharingStarted.Eagerly, emptyMap())

    val postingStates: StateFlow<Map<String, SuggestionsState<FeedItem.Posting>>> = postingLoader.suggestionsFlow
        .map { states -> states.mapValues { (_, state) -> mapPageStateFrom(state, ::toPostingItem) } }
        .stateIn(viewModelScope, SharingStarted.Eagerly, emptyMap())

    val tripStates: StateFlow<Map<String, SuggestionsState<FeedItem.Trip>>> =
        TripMapFlow(tripLoader.suggestionsFlow, this)
            .stateIn(viewModelScope, SharingStarted.Eagerly, emptyMap())

    val bikeImageStates: StateFlow<Map<String, SuggestedBikeImagesUiState>> =
        PriceMapFlow(bikeImageLoader.suggestionsFlow, this)
            .stateIn(viewModelScope, SharingStarted.Eagerly, emptyMap())

    init {
        // Likes of suggested postings and trips join the shared like states as their pages load.
        viewModelScope.launch { postingLoader.suggestionsFlow.collect(SuggestedPostingsCollector(this@NewFeedViewModel)) }
        viewModelScope.launch { tripLoader.suggestionsFlow.collect(TripsCollector(this@NewFeedViewModel)) }
    }

    private suspend fun coordinates(): FeedCoordinates = resolveFeedCoordinates(environment.locationRepository)

    fun refresh() {
        filterState.refresh()
    }

    fun setFilter(filter: FeedFilter) {
        filterState.setFilter(filter)
    }

    fun mapFeedEntries(data: PagingData<FeedEntry>): PagingData<FeedItem> =
        data.map { toFeedItem(it) }.filter { toUiItemsFilter(it) }

    fun <T, R> mapPageStateFrom(state: SuggestionsState<T>, mapper: (T) -> R): SuggestionsState<R> = SuggestionsState(
        items = mapSuggestionItems(state.items, mapper),
        after = state.after,
        hasMore = state.hasMore,
        isLoading = state.isLoading,
        hasLoaded = state.hasLoaded,
    )

    fun toBikeImageUiState(state: SuggestionsState<*>): SuggestedBikeImagesUiState {
        val images = state.items.filterIsInstance<FeedBikeImageSuggestion>()
            .map { it.bike.photoThumbUrl.ifBlank { it.bike.photoLargeUrl } }
            .filter { it.isNotBlank() }
        return SuggestedBikeImagesUiState(
            images = images,
            rows = (images.size + 2) / 3,
            hasMore = state.hasMore,
            isLoading = state.isLoading,
            hasLoaded = state.hasLoaded,
        )
    }

    // Visibility false asks for the first page of a row, true (its end was reached) for the next.
    fun setUserSuggestionVisibility(entry: FeedSuggestionsEntry, isVisible: Boolean) = userLoader.load(entry, isVisible)

    fun setGroupSuggestionVisibility(entry: FeedSuggestionsEntry, isVisible: Boolean) = groupLoader.load(entry, isVisible)

    fun setChallengeSuggestionVisibility(entry: FeedSuggestionsEntry, isVisible: Boolean) = challengeLoader.load(entry, isVisible)

    fun setPostingSuggestionVisibility(entry: FeedSuggestionsEntry, visible: Boolean) = postingLoader.load(entry, visible)

    fun setTripSuggestionVisibility(item: FeedSuggestionsEntry, isVisible: Boolean) = tripLoader.load(item, isVisible)

    fun setBikeSuggestionVisibility(entry: FeedSuggestionsEntry, isVisible: Boolean) = bikeImageLoader.load(entry, isVisible)

    fun updateLikeStatesFrom(entries: List<FeedEntry>) {
        val likes = entries.mapNotNull { entry ->
            when (entry) {
                is FeedTripEntry -> EntityRef.TripRef(entry.trip.id) to likeData(entry.trip.likedByMe, entry.trip.likesCount, entry.trip.commentsCount)
                is FeedPostingEntry -> EntityRef.PostingRef(entry.posting.id) to likeData(entry.posting.likedByMe, entry.posting.likesCount, entry.posting.commentsCount)
                is FeedGroupPostingEntry -> EntityRef.PostingRef(entry.groupPosting.id) to likeData(entry.groupPosting.likedByMe, entry.groupPosting.likesCount, entry.groupPosting.commentsCount)
                is FeedBikeEntry -> EntityRef.BikeRef(entry.bike.id) to likeData(entry.bike.likedByMe, entry.bike.likesCount, entry.bike.commentsCount)
                is FeedHelmetEntry -> EntityRef.HelmetRef(entry.helmet.id) to likeData(entry.helmet.likedByMe, entry.helmet.likesCount, entry.helmet.commentsCount)
                is FeedIntercomEntry -> EntityRef.IntercomRef(entry.intercom.id) to likeData(entry.intercom.likedByMe, entry.intercom.likesCount, entry.intercom.commentsCount)
                else -> null
            }
        }.toMap()
        viewModelScope.launch { likeRepository.updateLikes(likes, updateMissing = true) }
    }

    fun updatePostingLikesFrom(postings: List<FeedSuggestedPosting>) {
        val likes = postings.associate {
            EntityRef.PostingRef(it.id) as EntityRef to likeData(it.likedByMe, it.likesCount, it.commentsCount)
        }
        viewModelScope.launch { likeRepository.updateLikes(likes, updateMissing = true) }
    }

    fun updateTripLikesFrom(trips: List<FeedTrip>) {
        val likes = trips.associate {
            EntityRef.TripRef(it.id) as EntityRef to likeData(it.likedByMe, it.likesCount, it.commentsCount)
        }
        viewModelScope.launch { likeRepository.updateLikes(likes, updateMissing = true) }
    }

    fun toggleTripLike(tripId: Long, data: LikeCommentData) {
        viewModelScope.launch {
            try {
                likeRepository.changeLikeByUser(EntityRef.TripRef(tripId), !data.likedByMe, data)
                tripLikeEvent(data.likedByMe)?.let { EventTracker2.track(it) }
            } catch (e: Exception) {
                Logger2.e(e, "Failed to change like of trip $tripId")
            }
        }
    }

    fun togglePostingLike(postingId: Long, data: LikeCommentData) {
        viewModelScope.launch {
            try {
                likeRepository.changeLikeByUser(EntityRef.PostingRef(postingId), !data.likedByMe, data)
                EventTracker2.track(postingVote(data.likedByMe))
            } catch (e: Exception) {
                Logger2.e(e, "Failed to change like of posting $postingId")
            }
        }
    }

    fun followUser(userId: Long) {
        viewModelScope.launch {
            loadingUserIds.update { it + userId }
            try {
                followerRepository.followUser(userId)
            } catch (e: Exception) {
                Logger2.e(e, "Failed to follow user $userId")
            } finally {
                loadingUserIds.update { it - userId }
            }
        }
    }

    fun joinGroup(groupId: Long, privacy: String) {
        viewModelScope.launch {
            try {
                groupRepository.joinGroup(groupId)
                EventTracker2.track(groupJoinEvent(privacy))
            } catch (e: Exception) {
                Logger2.e(e, "Failed to join group $groupId")
            }
        }
    }

    fun joinChallenge(challengeId: Long) {
        viewModelScope.launch {
            try {
                challengeRepository.submitChallenge(challengeId)
                challengeRepository.addChallengeId(challengeId)
                EventTracker2.track(challengeJoinEvent())
            } catch (e: Exception) {
                Logger2.e(e, "Failed to join challenge $challengeId")
            }
        }
    }

    fun toTripItem(trip: FeedTrip, key: String): FeedItem.Trip = FeedItem.Trip(
        gid = "$key:${trip.gid.ifEmpty { trip.id.toString() }}",
        timestamp = trip.date,
        tripId = trip.id,
        header = toHeader(trip.user),
        title = trip.title.orEmpty(),
        mapUrl = trip.mapImageLandscape.ifBlank { trip.mapImageSquare }.ifBlank { null },
        photoUrl = trip.photos?.firstOrNull()?.let { it.large ?: it.thumb },
        friendAvatarUrls = trip.friends.orEmpty().mapNotNull { it.profilePhotoThumbUrl },
        stats = TripStatsUi(
            distance = formatter().formatDistance(trip.distance ?: 0.0),
            duration = formatter().formatDuration(trip.duration ?: 0.0),
            climb = formatter().formatLength(trip.elevationClimb ?: 0.0),
        ),
        engagement = likeData(trip.likedByMe, trip.likesCount, trip.commentsCount),
    )

    private fun toPostingItem(posting: FeedSuggestedPosting): FeedItem.Posting = FeedItem.Posting(
        gid = posting.gid.ifEmpty { "posting-${posting.id}" },
        timestamp = java.util.Date(0),
        postingId = posting.id,
        header = toHeader(posting.user),
        title = posting.title,
        attachmentUrl = posting.photos.firstOrNull()?.url,
        engagement = likeData(posting.likedByMe, posting.likesCount, posting.commentsCount),
    )

    private fun toChallengeUi(challenge: FeedChallengeSuggestion, joined: List<Long>) = ChallengeSuggestionUi(
        id = challenge.id,
        coverPhoto = challenge.coverPhoto,
        title = challenge.title,
        participants = challenge.participants,
        isWorldwide = challenge.isWorldwide,
        joined = challenge.id in joined,
    )

    private fun toFeedItem(entry: FeedEntry): FeedItem = when (entry) {
        is FeedTripEntry -> toTripItem(entry.trip, "feed").copy(gid = entry.gid, timestamp = entry.timestamp)
        is FeedPostingEntry -> FeedItem.Posting(
            gid = entry.gid,
            timestamp = entry.timestamp,
            postingId = entry.posting.id,
            header = toHeader(entry.posting.user),
            title = entry.posting.title,
            attachmentUrl = entry.posting.photos.firstOrNull()?.url,
            engagement = likeData(entry.posting.likedByMe, entry.posting.likesCount, entry.posting.commentsCount),
        )
        is FeedGroupPostingEntry -> with(entry.groupPosting) {
            FeedItem.GroupPosting(
                gid = entry.gid,
                timestamp = entry.timestamp,
                groupId = group.id,
                postingId = id,
                groupName = group.name,
                groupImageUrl = group.profilePhotoUrl,
                authorName = displayName(user),
                dateTime = formatDate(entry.timestamp),
                title = title,
                attachmentUrl = photos?.firstOrNull()?.url,
                engagement = likeData(likedByMe, likesCount, commentsCount),
            )
        }
        is FeedAchievementEntry -> FeedItem.Achievement(
            gid = entry.gid,
            timestamp = entry.timestamp,
            userId = entry.achievement.user.id,
            userName = displayName(entry.achievement.user),
            icons = entry.achievement.achievementIcons,
            numberOfAchievements = entry.achievement.achievementIcons.size,
        )
        is FeedBikeEntry -> with(entry.bike) {
            FeedItem.Bike(
                gid = entry.gid,
                timestamp = entry.timestamp,
                bikeId = id,
                header = toHeader(user),
                dateString = formatDate(entry.timestamp),
                brandModel = "$brandName $modelName".trim(),
                nickname = nickname,
                imageUrl = photoLargeUrl ?: photoThumbUrl,
                engagement = likeData(likedByMe, likesCount, commentsCount),
            )
        }
        is FeedHelmetEntry -> with(entry.helmet) {
            FeedItem.Helmet(
                gid = entry.gid,
                timestamp = entry.timestamp,
                helmetId = id,
                header = toHeader(user),
                dateString = formatDate(entry.timestamp),
                brandModel = "$brandName $modelName".trim(),
                imageUrl = photoLargeUrl ?: photoThumbUrl,
                engagement = likeData(likedByMe, likesCount, commentsCount),
            )
        }
        is FeedIntercomEntry -> with(entry.intercom) {
            FeedItem.Intercom(
                gid = entry.gid,
                timestamp = entry.timestamp,
                intercomId = id,
                header = toHeader(user),
                dateString = formatDate(entry.timestamp),
                brandModel = "$brandName ${modelName.orEmpty()}".trim(),
                imageUrl = photoLargeUrl ?: photoThumbUrl,
                engagement = likeData(likedByMe, likesCount, commentsCount),
            )
        }
        is FeedGetawayEntry -> entry.getaway?.let { getaway ->
            FeedItem.Getaway(
                gid = entry.gid,
                timestamp = entry.timestamp,
                // The entry carries the getaway's id only in its gid ("getaway-<id>").
                getawayId = entry.gid.substringAfterLast('-').toLongOrNull() ?: 0L,
                header = toHeader(getaway.user),
                title = getaway.title.orEmpty(),
                startDate = getaway.startDate,
                endDate = getaway.endDate,
                style = getaway.style,
                duration = getaway.duration,
                dateString = formatDate(getaway.startDate),
                timeString = formatter().formatTime(getaway.startDate),
                participantsPreview = getaway.attendees.map {
                    GetawayParticipantUi(avatarUrl = it.profilePhotoThumbUrl, userType = it.accountType)
                },
                participantsCount = getaway.attendeeCount,
                privacy = getaway.privacy,
                photoLargeUrl = getaway.photoLargeUrl,
            )
        } ?: FeedItem.Unknown(entry.gid, entry.timestamp)
        is FeedPostEntry -> FeedItem.Post(
            gid = entry.gid,
            timestamp = entry.timestamp,
            title = entry.post.title,
            link = entry.post.link,
            image = entry.post.image,
            source = entry.post.source,
        )
        is FeedGroupPromotionEntry -> with(entry.groupPromotion) {
            FeedItem.GroupPromotion(
                gid = entry.gid,
                timestamp = entry.timestamp,
                groupId = group.id,
                groupName = group.name,
                coverPhotoUrl = group.coverPhotoUrl,
                profilePhotoUrl = group.profilePhotoUrl,
                title = localized(title),
                description = localized(description),
            )
        }
        is FeedPurchaseOfferEntry -> with(entry.purchaseOffer) {
            FeedItem.Offer(
                gid = entry.gid,
                timestamp = entry.timestamp,
                endDate = endDate,
                highlightColor = countdownHighlightColor,
                hintColor = countdownHintColor,
                backgroundUrl = imageUrl,
                backgroundRatio = imageRatio,
                offerId = offerId,
            )
        }
        is FeedSuggestionsEntry -> toSuggestionItem(entry)
        else -> FeedItem.Unknown(entry.gid, entry.timestamp)
    }

    private fun toSuggestionItem(entry: FeedSuggestionsEntry): FeedItem {
        val title = localized(entry.suggestions?.title)
        return when (entry.type) {
            FeedEntryType.USER_SUGGESTIONS -> FeedItem.SuggestedUsers(entry.gid, entry.timestamp, title, entry)
            FeedEntryType.GROUP_SUGGESTIONS -> FeedItem.SuggestedGroups(entry.gid, entry.timestamp, title, entry)
            FeedEntryType.SUGGESTED_POSTINGS -> FeedItem.SuggestedPostings(entry.gid, entry.timestamp, title, entry)
            FeedEntryType.TRIP_SUGGESTIONS -> FeedItem.SuggestedTrips(entry.gid, entry.timestamp, title, entry)
            FeedEntryType.CHALLENGE_SUGGESTIONS -> FeedItem.SuggestedChallenges(entry.gid, entry.timestamp, title, entry)
            FeedEntryType.BIKE_IMAGES -> FeedItem.SuggestedBikeImages(entry.gid, entry.timestamp, title, entry)
            else -> FeedItem.Unknown(entry.gid, entry.timestamp)
        }
    }

    private fun toHeader(user: FeedUser) = FeedHeaderUi(
        userId = user.id,
        name = displayName(user),
        userType = user.accountType,
        followersCount = user.followersCount.toString(),
        avatarUrl = user.profilePhotoThumbUrl,
    )

    private fun displayName(user: FeedUser): String =
        listOfNotNull(user.firstname, user.lastname).filter { it.isNotBlank() }.joinToString(" ")

    private fun localized(texts: Map<String, String>?): String? =
        texts?.let { it[Locale.getDefault().language] ?: it["en"] ?: it.values.firstOrNull() }

    private fun formatDate(date: java.util.Date): String = DateFormat.getDateInstance(DateFormat.MEDIUM).format(date)

    private fun formatter() = environment.getUnitFormatter()

    private fun likeData(likedByMe: Boolean?, likes: Int, comments: Int) =
        LikeCommentData(likedByMe = likedByMe == true, likeCount = likes, commentCount = comments)

    private companion object {
        const val SUGGESTION_PAGE_SIZE = 10
    }
}
