/*
 * Declares a closed set of actions, each case carrying just the data needed to perform it. Because
 * the interface is sealed, a when over AppAction can be exhaustive without an else branch, so
 * adding a case makes every such when handle it.
 */
package app.feed

import app.datasource.EntityRef
import com.ixrivik.riserkit.model.mapping.FeedSuggestionsEntry

sealed interface AppAction {

    /**
     * Objects hold no data, so each is one shared instance.
     */
    object OpenFeed : AppAction
    object OpenProfile : AppAction

    // Feed items
    data class OpenPost(val link: String) : AppAction
    data class OpenTrip(val tripId: Long) : AppAction
    data class OpenPosting(val postingId: Long) : AppAction
    data class JoinChallenge(val challengeId: Long) : AppAction
    data class OpenChallenge(val challengeId: Long) : AppAction
    data class JoinGroup(val groupId: Long, val privacy: String) : AppAction
    data class OpenGroup(val groupId: Long) : AppAction
    data class OpenGroupPosting(val groupId: Long, val postingId: Long) : AppAction
    data class OpenLikeList(val item: EntityRef) : AppAction
    data class OpenAchievements(val userId: Long) : AppAction

    // Users
    data class FollowUser(val userId: Long) : AppAction
    data class OpenUser(val userId: Long) : AppAction

    // Bike
    data class OpenBike(val bikeId: Long) : AppAction
    data class OpenHelmet(val helmetId: Long) : AppAction
    data class OpenIntercom(val intercomId: Long) : AppAction

    // UNSORTED
    data class OpenGetaway(val getawayId: Long) : AppAction
    /**
     * Unlike the other ids here, this one is a String.
     */
    data class OpenPurchaseOffer(val offerId: String) : AppAction
    data class OpenBikeImageSuggestions(val suggestionsEntry: FeedSuggestionsEntry) : AppAction
}
