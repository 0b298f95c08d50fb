package app.map

import app.datasource.UserRepository2
import com.ixrivik.riserkit.datasource.model.definition.quanomex.PackLocation
import com.ixrivik.riserkit.datasource.model.definition.quanomex.PackMember
import quanomex.isOffline

/**
 * Manages a list of markers to keep in sync with the map.
 * @param T the type of marker to be managed.
 */
internal class PackMarkerManager<T>(
        private val markerRequests: MarkerRequests<T>
) {

    /**
     * Markers by pack member id.
     */
    private var markers = mutableMapOf<Long, T>()
    /**
     * Per member: no key means the photo must still be requested; a null value means a request is
     * in flight; a URL means it has been set.
     */
    private var markerUrls = mutableMapOf<Long, String?>()

    /**
     * Only forgets the markers without asking markerRequests to remove them, and leaves markerUrls
     * as it is.
     */
    fun clearMarkers() {
        markers.clear()
    }

    fun updateMembers(pack: List<PackMember>, userDataSource: UserRepository2) {
        // Remove all markers if the pack is empty
        if (pack.isEmpty()) {
            markers.values.forEach {
                markerRequests.removeMarker(it)
            }
            markers.clear()
            return
        }

        // Starts as every tracked id; each id still in the pack is removed, so what remains at the
        // end is members who left.
        val oldTrackedMembers: MutableSet<Long> = markers.keys.toMutableSet()
        val newTrackedMembers = pack
                .fold(oldTrackedMembers) { membersId, packMember ->
                    with(packMember) {
                        // check if we already track this member
                        if (!membersId.remove(id)) {
                            // add a new marker for this member
                            addMemberMarker(packMember, userDataSource)
                            // A new member missing from the tracked set is not added to it, so it
                            // is never marked for removal.
                            membersId
                        } else {
                            // This non-local return leaves updateMembers entirely, so stale
                            // markers are not removed on this call.
                            val member = markers[packMember.id] ?: return
                            val location = packMember.location
                            if (location != null) {
                                markerRequests.updateMarker(member, location, packMember.isOffline())
                            }
                            // request for the user photo, if it was not successful before
                            if (!markerUrls.containsKey(packMember.id)) {
                                // Retries only after the earlier request failed, because its error
                                // callback removed the key.
                                userDataSource.getUser(packMember.id,
                                        { user ->
                                            markerUrls[packMember.id] = user.photoUrlThumb
                                            markerRequests.setMarkerPhoto(member, user.photoUrlThumb, TAG + packMember.id)
                                        },
                                        { markerUrls.remove(packMember.id) }
                                )
                            }
                            membersId
                        }
                    }
                }
        // removing the members that are not registered anymore
        newTrackedMembers
                .forEach { id ->
                    markers.remove(id)
                            ?.let {
                                markerRequests.removeMarker(it)
                            }
                }
    }

    /**
     * A member without a location gets no marker and no photo request.
     */
    private fun addMemberMarker(member: PackMember, userDataSource: UserRepository2) {


        val location = member.location ?: return

        // Marks the request as in flight so updateMembers does not send a second one.
        markerUrls[member.id] = null

        markerRequests.createMarker(null, location, TAG + member.id)
                ?.let { marker ->
                    markers[member.id] = marker
                }


        userDataSource.getUser(member.id,
                { user ->
                    val id = markers[member.id] ?: return@getUser
                    markerRequests.setMarkerPhoto(id, user.photoUrlThumb, TAG + member.id)
                    markerUrls[member.id] = user.photoUrlThumb
                },
                {
                    markerUrls.remove(member.id)
                }
        )
    }

    interface MarkerRequests<T> {
        /**
         * Updates the marker's position and offline state.
         */
        fun updateMarker(marker: T, friend: PackLocation, isOffline: Boolean)

        /**
         * This method will create and add a marker.
         */
        fun createMarker(title: String?, friend: PackLocation, tag: String): T?
        /**
         * This method will add the photo to the marker.
         */
        fun setMarkerPhoto(marker: T, url: String?, tag: String)

        fun removeMarker(marker: T)
    }

    companion object {
        private const val TAG = "packMember"
    }
}
