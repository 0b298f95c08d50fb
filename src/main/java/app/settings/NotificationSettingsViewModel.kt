/*
 * Turns per-type push notification flags from the user repository into titled sections of toggle
 * rows for a settings screen, and writes toggles back. fetchSettings loads the flags for the
 * logged-in user. onNotificationEnabledChanged shows a change at once, sends it, then adopts the
 * server's answer or rolls back. notificationStates holds the last confirmed map and is the base
 * for both edits and rollback, while sections is always rebuilt from a map through the fixed
 * DEFINITIONS table. Tracking alerts are a separate local setting kept in userSettings and
 * mirrored in their own state flow.
 */
package app.settings

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.datasource.SessionStore
import app.datasource.UserRepository
import app.environment.EventTracker2
import com.ixrivik.R
import com.ixrivik.riserkit.model.mapping.Notification
import com.ixrivik.riserkit.model.mapping.Settings
import com.ixrivik.riserkit.model.mapping.UserSettings
import com.ixrivik.riserkit.usertracking.userevents.SettingTrackingAlertsChange
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import logging.Logger2

@Suppress("TooManyFunctions")
class NotificationSettingsViewModel(
    private val userRepository: UserRepository,
    private val userLoginManager: SessionStore,
    private val userSettings: UserSettings,
) : ViewModel() {
    /**
     * Last map of notification type name to enabled flag returned by the repository; only
     * updateSettings assigns it, so optimistic edits never land here.
     */
    private var notificationStates = mapOf<String, Boolean>()
    private val mutableSections = MutableStateFlow<List<Section>>(listOf())
    val sections = mutableSections.asStateFlow()
    private val mutableTrackingAlerts = MutableStateFlow(userSettings.trackingAlertsEnabled)
    val trackingAlerts = mutableTrackingAlerts.asStateFlow()
    /**
     * Created with no replay, so an exception emitted while nothing collects errors is not
     * delivered later.
     */
    private val errorChannel = MutableSharedFlow<Exception>()
    val errors = errorChannel.asSharedFlow()

    /**
     * A row is enabled when any of its types is true in the map, and missing keys count as false.
     * For example, if only MOD_GETAWAY_START_DATE is true, the whole four-type Getaways changes
     * row shows as enabled.
     */
    private fun buildSections(map: Map<String, Boolean>): List<Section> = DEFINITIONS.map { definition ->
        val entries = definition.entry.map { row ->
            val enabled = row.first.any { type -> map.getOrDefault(type.name, false) }
            // ids holds the enum names, which match the map keys, so a toggle sends every type of
            // the row back together.
            SectionEntry(
                row.first.map { it.name }.toSet(),
                row.second,
                enabled,
            )
        }
        Section(
            definition.title,
            entries,
        )
    }

    /**
     * Publishes the rebuilt sections first and then records the map as the confirmed state used by
     * later edits and rollbacks.
     */
    private suspend fun updateSettings(settings: Map<String, Boolean>) {
        val list = buildSections(settings)
        mutableSections.emit(list)
        notificationStates = settings
    }

    @Suppress("TooGenericExceptionCaught")
    fun onNotificationEnabledChanged(ids: Set<String>, enabled: Boolean) {
        viewModelScope.launch {
            try {
                // Show the change right away; on failure the previous states are restored.
                val m = notificationStates.toMutableMap()
                ids.forEach { m[it] = enabled }
                mutableSections.emit(buildSections(m))
                // Throws when no user id is stored; the catch block then reverts the optimistic
                // rows and reports the error.
                val userId = userLoginManager.userId!!
                // Only the toggled types are sent, each with the same flag.
                val settings = Settings(ids.associateWith { enabled })
                val userSettings = userRepository.updateSettings(userId, settings)
                // The server's full map replaces the local state, so any type it omits shows as
                // disabled afterwards.
                updateSettings(userSettings.pushNotifications)
            } catch (e: Exception) {
                Logger2.e(e, "Failed to fetch user settings")
                // Rebuilding from the untouched notificationStates undoes the optimistic emit.
                updateSettings(notificationStates)
                errorChannel.emit(e)
            }
        }
    }

    /**
     * Local only, with no repository call: it stores the flag, updates the flow and records a
     * tracking event, all synchronously.
     */
    fun onTrackingAlertsChanged(enabled: Boolean) {
        userSettings.trackingAlertsEnabled = enabled
        mutableTrackingAlerts.value = enabled
        EventTracker2.track(SettingTrackingAlertsChange(enabled))
    }

    @Suppress("TooGenericExceptionCaught")
    fun fetchSettings() {
        viewModelScope.launch {
            try {
                // Pushes the stored flag before the network call, so the switch reflects it even
                // when the fetch fails.
                mutableTrackingAlerts.emit(userSettings.trackingAlertsEnabled)
                val userId = userLoginManager.userId!!
                val settings = userRepository.getSettings(userId)
                updateSettings(settings.pushNotifications)
            } catch (e: Exception) {
                Logger2.e(e, "Failed to fetch user settings")
                // On failure sections keeps its previous value, which is an empty list before the
                // first successful load.
                errorChannel.emit(e)
            }
        }
    }

    /**
     * title is a string resource id; entries keep the order given in DEFINITIONS.
     */
    data class Section(val title: Int, val entries: List<SectionEntry>)

    data class SectionEntry(val ids: Set<String>, val title: Int, val enabled: Boolean)

    /**
     * Each pair is one toggle row: the notification types it controls and its string resource
     * title.
     */
    data class Definition(val title: Int, val entry: List<Pair<Set<Notification.Companion.TYPE>, Int>>)

    companion object {

        /**
         * Display order of sections and rows follows this list. Notification types not listed here
         * never appear on screen, and a row with several types turns all of them on or off at
         * once.
         */
        private val DEFINITIONS = listOf(
            Definition(
                R.string.Trips,
                listOf(
                    setOf(Notification.Companion.TYPE.NEW_TRIP) to R.string.Trip_finished,
                    setOf(Notification.Companion.TYPE.NEW_TRIP_LIKE) to R.string.Likes,
                    setOf(Notification.Companion.TYPE.NEW_TRIP_COMMENT) to R.string.Comments,
                    setOf(Notification.Companion.TYPE.NEW_TRIP_COMMENT_REPLY) to R.string.Reply_on_comment,
                ),
            ),
            Definition(
                R.string.Postings,
                listOf(
                    setOf(Notification.Companion.TYPE.NEW_POSTING) to R.string.New_posting,
                    setOf(Notification.Companion.TYPE.NEW_POSTING_COMMENT) to R.string.Comments_on_posting,
                ),
            ),
            Definition(
                R.string.Garage,
                listOf(
                    setOf(Notification.Companion.TYPE.NEW_BIKE) to R.string.Bike_added,
                    setOf(Notification.Companion.TYPE.NEW_BIKE_LIKE) to R.string.Bike_likes,
                    setOf(Notification.Companion.TYPE.NEW_BIKE_COMMENT) to R.string.Bike_commented,
                    setOf(Notification.Companion.TYPE.NEW_BIKE_COMMENT_REPLY) to R.string.Reply_on_bike_comment,
                    setOf(Notification.Companion.TYPE.NEW_HELMET_LIKE) to R.string.Helmet_like,
                    setOf(Notification.Companion.TYPE.NEW_HELMET_COMMENT) to R.string.Helmet_comment,
                    setOf(Notification.Companion.TYPE.NEW_INTERCOM_LIKE) to R.string.Intercom_like,
                    setOf(Notification.Companion.TYPE.NEW_INTERCOM_COMMENT) to R.string.Intercom_comment,
                ),
            ),
            Definition(
                R.string.Groups,
                listOf(
                    setOf(Notification.Companion.TYPE.GROUP_INVITE) to R.string.Invites,
                    setOf(Notification.Companion.TYPE.GROUP_REQUEST_ACCEPTED) to R.string.Requests,
                    setOf(Notification.Companion.TYPE.MOD_GROUP) to R.string.Group_changes,
                    setOf(Notification.Companion.TYPE.NEW_GROUP_POSTING) to R.string.New_posting,
                    setOf(Notification.Companion.TYPE.NEW_GROUP_POSTING_COMMENT) to R.string.Comments_on_posting,
                ),
            ),
            Definition(
                R.string.Group_Admin,
                listOf(
                    setOf(Notification.Companion.TYPE.GROUP_REQUEST) to R.string.Requests,
                    setOf(Notification.Companion.TYPE.GROUP_INVITE_ACCEPTED) to R.string.Invite_accepted,
                    setOf(Notification.Companion.TYPE.GROUP_USER_JOINED) to R.string.User_joined,
                ),
            ),
            Definition(
                R.string.Followers,
                listOf(
                    setOf(Notification.Companion.TYPE.FOLLOW_REQUESTED) to R.string.Requests,
                    setOf(Notification.Companion.TYPE.FOLLOW_ACCEPTED) to R.string.Acceptance,
                    setOf(Notification.Companion.TYPE.NEW_FOLLOWER) to R.string.New_follower,
                ),
            ),
            Definition(
                R.string.Getaways,
                listOf(
                    setOf(Notification.Companion.TYPE.NEW_GETAWAY) to R.string.New,
                    setOf(
                        Notification.Companion.TYPE.MOD_GETAWAY,
                        Notification.Companion.TYPE.MOD_GETAWAY_START_DATE,
                        Notification.Companion.TYPE.MOD_GETAWAY_MEETING_POINT,
                        Notification.Companion.TYPE.MOD_GETAWAY_MEETING_POINT_START_DATE,
                    ) to R.string.Changes__Edit,
                    setOf(Notification.Companion.TYPE.GETAWAY_REMINDER) to R.string.Reminder,
                    setOf(
                        Notification.Companion.TYPE.NEW_GETAWAY_COMMENT,
                        Notification.Companion.TYPE.NEW_GETAWAY_COMMENT_REPLY,
                    ) to R.string.Comments,
                    setOf(
                        Notification.Companion.TYPE.GETAWAY_INVITATION_INVITED,
                        Notification.Companion.TYPE.GETAWAY_INVITATION_ACCEPTED,
                    ) to R.string.Invites__Requests,
                ),
            ),
            Definition(
                R.string.Miscellaneous,
                listOf(setOf(Notification.Companion.TYPE.ACHIEVEMENT_UNLOCKED) to R.string.Achievements),
            ),
        )
    }
}
