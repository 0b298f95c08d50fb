/*
 * Models every kind of feed entry as a data class under one sealed interface, so a `when` over
 * FeedItem can cover all variants without an else branch. Each variant carries the required gid
 * plus its own timestamp. Engagement-bearing variants share LikeCommentData, and the Suggested
 * variants share one title-and-entry shape.
 */
package app.feed

import com.ixrivik.riserkit.model.mapping.FeedSuggestionsEntry
import com.ixrivik.riserkit.model.mapping.LikeCommentData
import java.util.Date

/**
 * Being sealed, new variants can only be declared in this module and package, and adding one makes
 * existing exhaustive `when` expressions fail to compile until handled.
 */
sealed interface FeedItem {
    /**
     * The only member every variant must provide; timestamp is declared per variant, not here.
     */
    val gid: String

    /**
     * A nested subtype that adds a position to the gid contract; implementers still count as
     * FeedItem.
     */
    interface PositionedFeedItem : FeedItem {
        val position: Int
    }

    /**
     * Title is non-null here, unlike Posting and GroupPosting, and friendAvatarUrls may be empty.
     */
    data class Trip(
        override val gid: String,
        val timestamp: Date,
        val tripId: Long,
        val header: FeedHeaderUi,
        val title: String,
        val mapUrl: String?,
        val photoUrl: String?,
        val friendAvatarUrls: List<String>,
        val stats: TripStatsUi,
        val engagement: LikeCommentData
    ) : FeedItem

    data class Posting(
        override val gid: String,
        val timestamp: Date,
        val postingId: Long,
        val header: FeedHeaderUi,
        val title: String?,
        val attachmentUrl: String?,
        val engagement: LikeCommentData
    ) : FeedItem

    /**
     * Carries group and author display strings directly, plus dateTime as an already formatted
     * string, instead of a FeedHeaderUi.
     */
    data class GroupPosting(
        override val gid: String,
        val timestamp: Date,
        val groupId: Long,
        val postingId: Long,
        val groupName: String,
        val groupImageUrl: String?,
        val authorName: String,
        val dateTime: String,
        val title: String?,
        val attachmentUrl: String?,
        val engagement: LikeCommentData
    ) : FeedItem

    /**
     * icons and numberOfAchievements are separate fields, so the count need not equal icons.size.
     */
    data class Achievement(
        override val gid: String,
        val timestamp: Date,
        val userId: Long,
        val userName: String,
        val icons: List<String>,
        val numberOfAchievements: Int
    ) : FeedItem

    data class Bike(
        override val gid: String,
        val timestamp: Date,
        val bikeId: Long,
        val header: FeedHeaderUi,
        val dateString: String,
        val brandModel: String,
        val nickname: String?,
        val imageUrl: String?,
        val engagement: LikeCommentData
    ) : FeedItem

    /**
     * Intercom and Helmet have identical fields, but data class equality also compares type, so
     * equal field values across them are still unequal items.
     */
    data class Intercom(
        override val gid: String,
        val timestamp: Date,
        val intercomId: Long,
        val header: FeedHeaderUi,
        val dateString: String,
        val brandModel: String,
        val imageUrl: String?,
        val engagement: LikeCommentData
    ) : FeedItem

    data class Helmet(
        override val gid: String,
        val timestamp: Date,
        val helmetId: Long,
        val header: FeedHeaderUi,
        val dateString: String,
        val brandModel: String,
        val imageUrl: String?,
        val engagement: LikeCommentData
    ) : FeedItem

    /**
     * offerId is a String, unlike the Long ids elsewhere; the nullable colors are Int values, and
     * backgroundRatio is a Float.
     */
    data class Offer(
        override val gid: String,
        val timestamp: Date,
        val endDate: Date?,
        val highlightColor: Int?,
        val hintColor: Int?,
        val backgroundUrl: String,
        val backgroundRatio: Float,
        val offerId: String
    ) : FeedItem

    /**
     * Holds only the fields every entry can supply.
     */
    data class Unknown(
        override val gid: String,
        val timestamp: Date
    ) : FeedItem

    /**
     * The five Suggested variants differ only by type, so the `when` branch, not a field, decides
     * how entry is shown.
     */
    data class SuggestedUsers(
        override val gid: String,
        val timestamp: Date,
        val title: String?,
        val entry: FeedSuggestionsEntry
    ) : FeedItem

    data class SuggestedGroups(
        override val gid: String,
        val timestamp: Date,
        val title: String?,
        val entry: FeedSuggestionsEntry
    ) : FeedItem

    /**
     * participantsPreview may hold fewer entries than participantsCount, so use the count for
     * totals.
     */
    data class Getaway(
        override val gid: String,
        val timestamp: Date,
        val getawayId: Long,
        val header: FeedHeaderUi,
        val title: String,
        val startDate: Date,
        val endDate: Date?,
        val style: String,
        val duration: String,
        val dateString: String,
        val timeString: String,
        val participantsPreview: List<GetawayParticipantUi>,
        val participantsCount: Int,
        val privacy: String,
        val photoLargeUrl: String?
    ) : FeedItem

    data class SuggestedPostings(
        override val gid: String,
        val timestamp: Date,
        val title: String?,
        val entry: FeedSuggestionsEntry
    ) : FeedItem

    data class SuggestedTrips(
        override val gid: String,
        val timestamp: Date,
        val title: String?,
        val entry: FeedSuggestionsEntry
    ) : FeedItem

    data class SuggestedChallenges(
        override val gid: String,
        val timestamp: Date,
        val title: String?,
        val entry: FeedSuggestionsEntry
    ) : FeedItem

    data class SuggestedBikeImages(
        override val gid: String,
        val timestamp: Date,
        val title: String?,
        val entry: FeedSuggestionsEntry
    ) : FeedItem

    /**
     * link is required while image and source may be null.
     */
    data class Post(
        override val gid: String,
        val timestamp: Date,
        val title: String,
        val link: String,
        val image: String?,
        val source: String?
    ) : FeedItem

    data class GroupPromotion(
        override val gid: String,
        val timestamp: Date,
        val groupId: Long,
        val groupName: String,
        val coverPhotoUrl: String?,
        val profilePhotoUrl: String?,
        val title: String?,
        val description: String?
    ) : FeedItem
}
