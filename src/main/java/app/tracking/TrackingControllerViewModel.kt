/*
 * Connects a screen to live tracking share links and to a summary of nearby packs. Callback-based
 * LiveTrackingManager calls are wrapped in suspend functions that either return the link or throw.
 * A PacksObserver receives Quanomex lists and launches a coroutine that picks a pack, loads its
 * first member and publishes a NearbyPackState, where null means nothing to show. Pack ids from
 * join and leave events go to QuanoMexManager, and onCleared releases the tracking manager's
 * resources.
 */
package app.tracking

import androidx.annotation.MainThread
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.datasource.LocalImageRepository
import app.datasource.UserRepository
import app.environment.RiserKitEnvironment
import app.format.loadProfilePhotoThumb
import app.location2.LastLocationSource
import logging.Logger2
import app.repository.QuanoMexManager
import com.ixrivik.riserkit.datasource.model.definition.quanomex.Quanomex
import com.ixrivik.riserkit.model.mapping.Location
import com.ixrivik.riserkit.tracking.liveTracking.LiveTrackingManager
import com.ixrivik.riserkit.tracking.liveTracking.model.SessionCreateLocation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

class TrackingControllerViewModel(
    private val liveTrackingManager: LiveTrackingManager,
    private val lastLocationManager: LastLocationSource,
    private val userRepository: UserRepository,
    private val localImageRepository: LocalImageRepository,
    private val quanoMexManager: QuanoMexManager
) : ViewModel() {

    /**
     * Built only in launchUpdateNearbyPacks, where riderCount is the pack's member count and
     * riderCountMax falls back to 16.
     */
    data class NearbyPackState(
        val packId: String,
        val userId: Long,
        val userIconUrl: String?,
        val userName: String,
        val riderCount: Int,
        val riderCountMax: Int,
        val currentUserId: Long,
        val isShowMore: Boolean
    )

    /**
     * Starts as null and is set back to null by an empty pack list or by clearNearbyPackRides.
     */
    private val nearbyPackStateFlow = MutableStateFlow<NearbyPackState?>(null)
    val nearbyPackRides: StateFlow<NearbyPackState?> = nearbyPackStateFlow.asStateFlow()

    /**
     * Each access returns the same instance, so the reference passed when adding the observer can
     * also be used to remove it.
     */
    val packsObserver by lazy {
        PacksObserver()
    }

    /**
     * Not cached: each read asks the manager for its current viewer link.
     */
    @get:MainThread
    val sessionId: String? get() = liveTrackingManager.getViewerLink()

    fun onQuanoMexJoined(packId: String) {
        quanoMexManager.setPackId(packId)
    }

    fun onQuanoMexLeft() {
        quanoMexManager.clearPackId()
    }

    override fun onCleared() {
        super.onCleared()

        liveTrackingManager.releaseResources()
    }

    /**
     * Resets the state to null, the same result as receiving an empty pack list.
     */
    fun clearNearbyPackRides() {
        viewModelScope.launch {
            nearbyPackStateFlow.emit(null)
        }
    }

    /**
     * Throws IllegalStateException through error() when there is no cached user id or no last
     * location, before the manager is called. The subtitle is always passed as null.
     */
    suspend fun createLiveTrackingShareLink(packTitle: String?, location: SessionCreateLocation?): String {
        val userId = RiserKitEnvironment.current.cachedUserId ?: error("No user id to create live tracking share link")
        val currentLocation = lastLocationManager.loadLastLocation() ?: error("No current location to create live tracking share link")

        return createLiveTrackingLink(userId, null, currentLocation, packTitle, location)
    }

    // create live tracking link through the live tracking manager
    private suspend fun createLiveTrackingLink(
        userId: Long,
        subtitle: String?,
        location: Location,
        packTitle: String?,
        sessionLocation: SessionCreateLocation?
    ): String {
        // Suspends until the manager calls onSuccess, which returns the link, or onError, which
        // logs the error and rethrows it to the caller wrapped in Exception.
        return suspendCancellableCoroutine { cont ->
            liveTrackingManager.requestSessionLink(
                userId = userId,
                name = packTitle,
                currentLocation = location,
                description = subtitle,
                routeInString = null,
                privacy = sessionLocation,
                onSuccess = { link ->
                    cont.resume(link)
                },
                onError = {
                    Logger2.error(it, "Failed to create live tracking link")
                    cont.resumeWithException(Exception(it))
                }
            )
        }
    }

    // delete live tracking link through the live tracking manager
    suspend fun deleteLiveTrackingLink() {
        // Works the same way as link creation: returns Unit after onSuccess, or throws the wrapped
        // error after onError.
        return suspendCancellableCoroutine { cont ->
            liveTrackingManager.closeSession(
                onSuccess = {
                    Logger2.info("Deleted live tracking link")
                    cont.resume(Unit)
                },
                onError = {
                    Logger2.error(it, "Failed to delete live tracking link")
                    cont.resumeWithException(Exception(it))
                }
            )
        }
    }

    // data updates
    private fun launchUpdateNearbyPacks(packs: List<Quanomex>) {
        viewModelScope.launch {
            if (packs.isEmpty()) {
                nearbyPackStateFlow.emit(null)
            } else {
                // The current state is read so the pack already shown keeps being shown while it
                // is still in the list.
                val nearbyPackState = nearbyPackRides.value
                // Without a cached user id, the update is dropped and the previous state stays.
                val localUserId = RiserKitEnvironment.current.cachedUserId ?: return@launch
                // Example: if pack "b" is shown and the list is [a, b], "b" is kept; if the list
                // is [a, c], the code falls back to "a".
                var pack = packs.find { it.id == nearbyPackState?.packId }
                if (pack == null) {
                    // The currently shown pack is not in the list, fall back to the first one
                    pack = packs.first()
                }

                // A pack with no members leaves the previous state unchanged.
                val member = pack.packMembers.firstOrNull() ?: return@launch
                val memberId = member.id
                // If loading the user fails, a warning is logged and the previous state stays.
                val user = try {
                    userRepository.getUser(memberId)
                } catch (e: Exception) {
                    Logger2.warning(e, "Failed to load pack user")
                    return@launch
                }
                val iconUrl = user.loadProfilePhotoThumb(localImageRepository)
                val maxMembers = pack.maxMembers ?: 16
                // Example: two packs, and a chosen pack with 3 members and a null maxMembers, give
                // riderCount 3, riderCountMax 16 and isShowMore true.
                val state = NearbyPackState(
                    packId = pack.id,
                    userId = memberId,
                    userIconUrl = iconUrl,
                    userName = user.firstname,
                    riderCount = pack.packMembers.size,
                    riderCountMax = maxMembers,
                    currentUserId = localUserId,
                    isShowMore = packs.size > 1
                )

                nearbyPackStateFlow.emit(state)
            }
        }
    }

    /**
     * Each list change launches a separate update coroutine.
     */
    inner class PacksObserver : Observer<List<Quanomex>> {
        override fun onChanged(packs: List<Quanomex>) {
            launchUpdateNearbyPacks(packs)
        }
    }
}
