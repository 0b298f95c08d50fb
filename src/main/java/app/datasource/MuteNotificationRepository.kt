/*
 * Reads and changes whether notifications are muted for one object. Each object is described by a
 * MuteTarget, which pairs its id with a type string. Each method passes both values to the
 * matching web-client call.
 */
package app.datasource

import com.ixrivik.riserkit.model.mapping.MuteSetting
import com.ixrivik.riserkit.network.webclient.MuteNotificationWebClient

class MuteNotificationRepository(
    private val muteNotificationWebClient: MuteNotificationWebClient
) {

    /**
     * Fetches the object's mute setting and returns only its muted field.
     */
    suspend fun isNotificationForObjectMuted(target: MuteTarget) =
        muteNotificationWebClient.muteSetting(target.type, target.id).muted

    suspend fun muteNotification(target: MuteTarget) {
        muteNotificationWebClient.muteNotifications(target.type, target.id)
    }

    suspend fun unmuteNotification(target: MuteTarget) {
        muteNotificationWebClient.unmuteNotifications(target.type, target.id)
    }


    /**
     * Every subclass fixes the type string sent to the server. For example, PostTarget(7) sends id
     * 7 with type "postings".
     */
    sealed class MuteTarget(val id: Long, val type: String) {

        /**
         * The subclass property holds the same value as the inherited id.
         */
        data class BikeTarget(val bikeId: Long) : MuteTarget(bikeId, "bikes")

        data class GetawayTarget(val getawayId: Long) : MuteTarget(getawayId, "getaways")

        data class HelmetTarget(val helmetId: Long) : MuteTarget(helmetId, "helmets")

        data class PostTarget(val postId: Long) : MuteTarget(postId, "postings")

        data class TripTarget(val tripId: Long) : MuteTarget(tripId, "trips")

        data class IntercomTarget(val intercomId: Long) : MuteTarget(intercomId, "intercoms")
    }
}
