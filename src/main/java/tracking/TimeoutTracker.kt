/*
 * Sends the user's location, along with a time-limited member status, to the current pack whenever
 * a location arrives. It tracks the pack id through a QuanoMexManager listener and status changes
 * through a PackMessageDispatcher listener, and keeps the latest of each. A status stays attached
 * for its defaultStatusTime in milliseconds. A Handler callback then drops it and re-sends the
 * last location without it. The listeners are registered at construction and are removed only in
 * destroy.
 */
package tracking

import android.content.Context
import android.os.Handler

import app.api3.QuanoMexUpdater
import app.datasource.RiserClient
import format.toPackLocation
import app.location.TrackingListener
import app.repository.PackMessageDispatcher
import app.repository.QuanoMexManager

import com.ixrivik.riserkit.datasource.model.definition.quanomex.PackMemberStatus
import com.ixrivik.riserkit.model.mapping.Location

import logging.Logger2

class TimeoutTracker(private val context: Context, private val userId: Long) : TrackingListener {

    /**
     * The callback given to the updater clears any pending status expiry and the pack id held by
     * the manager.
     */
    private val memberTracker: QuanoMexUpdater = QuanoMexUpdater { clearPack() }
    private val packStatusSource: QuanoMexManager = RiserClient.instance.quanoMexManager
    private val locationSource: PackMessageDispatcher = RiserClient.instance.settings
    private val handler = Handler()
    private var lastLocation: Location? = null
    private var packId: String? = null

    private var packStatus: PackMemberStatus? = null

    private val packIdListener = object : QuanoMexManager.PackListener {
        override fun onPackChanged(packId: String?) {
            this@TimeoutTracker.packId = packId

            Logger2.instance.debug("packid for updated changed to $packId")

            // A null or blank id removes the pending status expiry callback.
            if (packId.isNullOrBlank()) {
                handler.removeCallbacksAndMessages(null)
            }
        }
    }

    private val memberStatusListener = object : PackMessageDispatcher.MemberStatusListener {
        override fun onStatusChanged(status: PackMemberStatus) {
            val statusTime = status.defaultStatusTime
            // A new status cancels the previous expiry, so only the latest status's timer is
            // running.
            handler.removeCallbacksAndMessages(null)
            packStatus = status
            handler.postDelayed({
                packStatus = null

                lastLocation?.let {
                    pushLocation(it)
                }

            }, statusTime.toLong())

            // Sends the new status right away with the last known location, if there is one.
            lastLocation?.let {
                pushLocation(it)
            }
        }
    }

    private fun clearPack() {
        handler.removeCallbacksAndMessages(null)
        packStatusSource.clearPackId()
    }

    override fun setUpdateInterval(intervalMs: Long) {
      // this could be implemented to only update pack on interval?
    }

    /**
     * Kotlin runs property initializers and init blocks in textual order. Placing this after the
     * listener properties means they are non-null when registered.
     */
    init {
        packId = packStatusSource.getPackId()
        packStatusSource.addListener(packIdListener)
        locationSource.addListener(memberStatusListener)
    }

    override fun start(startTime: Long) {
        // no op
    }

    override fun stop() {
        // no op
    }

    override fun pushLocation(location: Location) {
        val id = packId
        val ps = packStatus
        val statuses = if (ps != null) listOf(ps) else listOf()

        // With no pack id nothing is sent, but the location is still stored below so that a later
        // status change can send it.
        if (id != null) {
            memberTracker.updatePack(
                userId,
                id,
                location.toPackLocation(),
                location.batteryLevel?.toInt() ?: 0,
                null,
                statuses,
                -1.0f
            )
        }

        lastLocation = location
    }

    override fun destroy() {
        handler.removeCallbacksAndMessages(null)
        packStatusSource.removeListener(packIdListener)
        locationSource.removeListener(memberStatusListener)
        // Called after the listeners are removed, so no further pack updates are triggered through
        // them.
        memberTracker.close()
    }
}
