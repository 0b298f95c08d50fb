/*
 * Waits, through a local broadcast, for a negative trip id to be replaced by a new trip id and
 * section id. start registers a receiver for an action named after the id, sendTripIdChange
 * broadcasts to that action, and the receiver passes the first valid pair to tripIdChanged, then
 * unregisters and forgets the id.
 */
package app.core

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.localbroadcastmanager.content.LocalBroadcastManager

internal class TripIdObserver(
    private val context: Context,
    private val tripIdChanged: (Long, Long) -> Unit
) {

    /**
     * Set by start and cleared after a change is delivered; unregister acts only while it is
     * non-null.
     */
    private var tripId: Long? = null

    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            this@TripIdObserver.tripId?.let { tripId ->
                if (intent.action == getActionName(tripId)) {
                    // Missing or negative extras read as -1 and are dropped, so that broadcast is
                    // ignored and the receiver stays registered.
                    val newTripId = intent.getLongExtra(KEY_NEW_TRIP_ID, -1).takeIf { it >= 0 }
                    if (newTripId != null) {
                        val newSectionId = intent.getLongExtra(KEY_NEW_SECTION_ID, -1).takeIf { it >= 0 }
                        if (newSectionId != null) {
                            tripIdChanged(newTripId, newSectionId)
                            // unregister runs before tripId is cleared, because it does nothing
                            // once tripId is null.
                            unregister()
                            this@TripIdObserver.tripId = null
                        }
                    }
                }
            }
        }
    }

    fun stop() {
        unregister()
    }

    fun start(tripId: Long) {
        // Only negative trip ids are observed for replacement
        if (tripId >= 0) return

        this.tripId = tripId
        register(tripId)
    }

    private fun register(tripId: Long) {
        val filter = IntentFilter().apply {
            addAction(getActionName(tripId))
        }
        LocalBroadcastManager.getInstance(context).registerReceiver(receiver, filter)
    }

    private fun unregister() {
        tripId?.let {
            LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver)
        }
    }

    companion object {
        private fun getActionName(tripId: Long): String {
            return "TripIdChangeObserver.ACTION_NAME.$tripId"
        }

        /**
         * Sending for id -5 reaches only an observer started with -5, whose action name ends in
         * ".-5".
         */
        fun sendTripIdChange(
            context: Context,
            tripIdToBeReplaced: Long,
            newTripId: Long,
            newSectionId: Long
        ) {
            val intent = Intent(getActionName(tripIdToBeReplaced)).apply {
                putExtra(KEY_NEW_TRIP_ID, newTripId)
                putExtra(KEY_NEW_SECTION_ID, newSectionId)
            }

            LocalBroadcastManager.getInstance(context.applicationContext).sendBroadcast(intent)
        }

        private const val KEY_NEW_TRIP_ID = "TripIdChangeObserver.KEY_NEW_TRIP_ID"
        private const val KEY_NEW_SECTION_ID = "TripIdChangeObserver.KEY_NEW_SECTION_ID"
    }
}
