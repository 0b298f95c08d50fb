package app.getaway

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import app.binding.MapScreenBinding
import app.datasource.LocalImageRepository2
import app.datasource.RealmDatasource
import app.datasource.UserRepository2
import app.environment.EventTracker2
import app.environment.RiserKitEnvironment
import app.format.resolvePhotoThumbUrl
import logging.Logger2
import app.map.MapCameraController
import viewmodel.GetawayItemViewModel
import com.ixrivik.R
import com.ixrivik.customeview.ParticipantAvatarView
import com.ixrivik.riserkit.model.mapping.Getaway
import com.ixrivik.riserkit.model.mapping.User
import com.ixrivik.riserkit.usertracking.userevents.GetawayInviteShow
import com.ixrivik.ui.follower.FollowerPickerActivity
import com.ixrivik.ui.getaway.GetawayActivity
import io.realm.Realm
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.properties.Delegates

class GetawayDetailFragment : Fragment(), GetawayListener {

    private lateinit var mapControls: MapCameraController

    private var binding: MapScreenBinding? = null
    private val safeBinding: MapScreenBinding get() = binding!!
    /**
     * Count of avatar views that fit across infoLayout. A value of 0 means the width has not been
     * measured yet, so showParticipants measures first and then calls itself again.
     */
    private var avatarSlots = 0
    /**
     * Set through createForId and setPendingGetawayId. The value -1 means no id was given.
     */
    private var pendingGetawayId: Long = -1
    /**
     * Read once, when the fragment is built, and compared with getaway.userId to decide whether
     * the add button and the long-press handlers are shown. It falls back to -1 when no user id is
     * cached.
     */
    private val currentUserId = RiserKitEnvironment.current.cachedUserId ?: -1L
    val dateFormatter = RiserKitEnvironment.current.getUnitFormatter()

    /**
     * Lazy, so the resource is read on first use rather than during construction. This pixel size
     * is the width of each avatar and of the add button.
     */
    private val avatarSize by lazy {
        RiserKitEnvironment.current.context.resources.getDimension(R.dimen.adapter_photo_comment).toInt()
    }
    private val avatarMargin by lazy {
        RiserKitEnvironment.current.context.resources.getDimension(R.dimen.dimen4dp).toInt()
    }

    /**
     * The notNull delegate throws if the field is read before it is assigned. The init block
     * assigns it, so it is set before any other member runs.
     */
    private var realm: Realm by Delegates.notNull()


    lateinit var realmDataSource: RealmDatasource
    lateinit var userDataSource: UserRepository2
    private lateinit var localeImageDataSource: LocalImageRepository2
    private val mapLifecycle = RiserKitEnvironment.current.usageRepository
    /**
     * Lazy because it needs userDataSource and localeImageDataSource, and those exist only after
     * initialize has run.
     */
    val participantsViewModel: GetawayItemViewModel by lazy {
        GetawayItemViewModel(
            RiserKitEnvironment.current.context,
            dateFormatter,
            userDataSource,
            localeImageDataSource
        )
    }

    /**
     * Holds users fetched by showParticipants, keyed by id, for the life of the fragment. A later
     * bind of the same participants reuses these entries instead of fetching again.
     */
    private val userCache = mutableMapOf<Long, User>()

    /**
     * Runs at construction, before any view exists. It opens the Realm that the data sources
     * share. That Realm is closed in onDestroy, so a view re-created on this instance still reads it.
     */
    init {
        initialize()
    }

    /**
     * The order matters. The Realm is opened first, RealmDatasource and LocalImageRepository2 wrap
     * it, and UserRepository2 then needs both the usage repository and the RealmDatasource.
     */
    fun initialize() {
        realm = RiserKitEnvironment.current.openRealm()
        realmDataSource = RealmDatasource(realm)
        userDataSource = UserRepository2(mapLifecycle, realmDataSource)
        localeImageDataSource = LocalImageRepository2(realm)
    }

    fun setPendingGetawayId(getawayId: Long) {
        pendingGetawayId = getawayId
    }

    private fun loadMeetingPointIcon(getaway: Getaway) {
        // Coordinates and formatted strings are worked out on Default, and only the map calls
        // switch to Main.
        lifecycleScope.launch(Dispatchers.Default) {
            val lat = getaway.meetingPointLat ?: 41.620833
            val lon = getaway.meetingPointLon ?: 5.896993
            // With no meeting point, the fallback coordinates are used at zoom 1 and no marker is
            // added. With a meeting point, the camera centres on its marker at zoom 14.
            val zoom = if (getaway.meetingPointLat == null) 1F else 14F
            val date = dateFormatter.formatRelativeDate(getaway.startTime)
            val time = dateFormatter.formatTime(getaway.startTime)

            withContext(Dispatchers.Main) {
                // This call can arrive before onCreateView has built the controller. Skipping it
                // then loses nothing, because the map-ready callback replays this method for the
                // getaway stored in the view model.
                if (!::mapControls.isInitialized) return@withContext
                mapControls.apply {
                    // Markers are cleared on every call, so repeated binds do not pile up old
                    // meeting points.
                    camera.clearMarkers()
                    if (getaway.meetingPointLat != null) {
                        camera.addMeetingPoint(lat, lon, date, time)
                    }
                    zoomToLocation(lat, lon, zoom, false)
                }

            }
        }
    }

    private fun showParticipants(getaway: Getaway) {
        if (avatarSlots == 0) {
            // The number of avatar slots depends on the measured width of the container.
            lifecycleScope.launch(Dispatchers.IO) {
                val totalAvatarSize = avatarSize + avatarMargin

                withContext(Dispatchers.Main) {
                    binding?.infoLayout?.apply {
                        // Integer division. For example, a 1000 px wide layout with 48 px avatars
                        // and 8 px margins gives 1000 / 56 = 17 slots.
                        avatarSlots = width / totalAvatarSize
                        showParticipants(getaway)
                    }
                }
            }
        } else {
            userDataSource.onlineDataSource.reset()
            safeBinding.apply {
                // The row is rebuilt from scratch on every call, which is why the remove callback
                // further down can simply call this method again.
                infoLayout.removeAllViews()

                // A set union of attendees and invited, so a user who is in both lists appears
                // only once.
                val allUsers = getaway.attendees.toMutableSet().apply { addAll(getaway.invited) }
                // One slot is held back. With 17 slots and 20 users, 16 avatars are shown and
                // hasMoreParticipants becomes true.
                val hasMore = allUsers.size > avatarSlots - 1
                val visibleUsers = if (hasMore) {
                    participantsViewModel.hasMoreParticipants = true
                    allUsers.toList().subList(0, avatarSlots - 1)
                } else {
                    participantsViewModel.hasMoreParticipants = false
                    allUsers.toList()
                }

                participantsViewModel.participantCount = allUsers.size

                // Width is avatarSize and height wraps content.
                val params = LinearLayout.LayoutParams(
                    avatarSize,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                // First item is a button to add users.
                if (currentUserId == getaway.userId) {
                    // Show the add button
                    ImageView(infoLayout.context).apply {
                        layoutParams = params
                        setBackgroundResource(R.drawable.bg_round_orange)
                        setImageResource(R.drawable.ic_add_plus)
                        setOnClickListener {
                            openInvitePicker(getaway)
                        }
                        infoLayout.addView(this)
                    }
                }

                params.apply {
                    marginStart = avatarMargin
                }

                for (userId in visibleUsers) {
                    val participantView = ParticipantAvatarView(infoLayout.context)
                    participantView.layoutParams = params
                    participantView.userId = userId
                    // True only for attendees, so users who are only invited are marked as not
                    // participating.
                    participantView.participating = getaway.attendees.any { it == userId }

                    // On a cache miss, a placeholder User(userId) is shown straight away. The
                    // onSuccess callback later fills in this same participantView on Main and
                    // caches the fetched user for later binds.
                    val user = userCache[userId] ?: run {
                        userDataSource.getUser(userId,
                            onSuccess = { userFetched ->
                                lifecycleScope.launch(Dispatchers.Main) {
                                    participantView.userIcon = userFetched.resolvePhotoThumbUrl(localeImageDataSource)
                                    participantView.setName(userFetched.firstname)
                                }
                                userCache[userId] = userFetched
                            },
                            onError = {
                                Logger2.error("Fetching user for getaway failed => ${it.localizedMessage}")
                            })
                        User(userId)
                    }
                    participantView.userIcon = user.resolvePhotoThumbUrl(localeImageDataSource)
                    participantView.setName(user.firstname)

                    // The getaway's owner can long press a participant; the activity handles it.
                    if (currentUserId == getaway.userId) {
                        participantView.isLongClickable = true
                        // The handler captures the user held at build time, which after a cache
                        // miss is the placeholder. It acts only when the host is a
                        // GetawayActivity, and the activity's callback redraws the row from the
                        // getaway it passes back.
                        participantView.setOnLongClickListener {
                            when (val activity = activity) {
                                is GetawayActivity -> activity.removeParticipant(
                                    user,
                                    getaway
                                ) {
                                    showParticipants(it)
                                }
                            }

                            // Returning true consumes the long press.
                            true
                        }
                    }

                    this.infoLayout.addView(participantView)
                }
            }
        }
    }

    private fun openInvitePicker(getaway: Getaway) {
        // Nothing happens without a host activity. The picker receives the ids of everyone already
        // attending or invited.
        val activity = activity ?: return
        val participantIds = ArrayList<Long>().apply {
            addAll(getaway.attendees)
            addAll(getaway.invited)
        }

        FollowerPickerActivity.start(activity, participantIds.toLongArray(), false)
        EventTracker2.track(GetawayInviteShow.INSTANCE)
    }

    override fun bindGetaway(getaway: Getaway) {
        // The view model is set first, so that a map becoming ready after this bind can read the
        // getaway and place its meeting point.
        participantsViewModel.getaway = getaway
        showParticipants(getaway)
        loadMeetingPointIcon(getaway)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The layout is inflated with attachToRoot false, because the fragment's container adds
        // the returned root itself.
        binding = DataBindingUtil.inflate<MapScreenBinding>(
            inflater,
            R.layout.fragment_getaway_detail,
            container,
            false
        )

        safeBinding.setRideViewModel(participantsViewModel)

        // MapView has to receive onCreate with the saved state before use. The overrides below
        // forward each other lifecycle event to it in the same way.
        safeBinding.mapView.onCreate(savedInstanceState)

        // The lambda runs once the map is ready. It turns off rotate gestures, replays
        // loadMeetingPointIcon for a getaway that is already bound, and sets zero base padding.
        mapControls = MapCameraController(safeBinding.mapView) {
            mapControls.map?.uiSettings?.let { uiSettings ->
                uiSettings.isRotateGesturesEnabled = false
                participantsViewModel.getaway?.let {

                    loadMeetingPointIcon(it)
                }
            }
            mapControls.basePadding(0, 0)
        }

        return safeBinding.root
    }

    override fun onDestroy() {
        super.onDestroy()

        // From here on, safeBinding throws. The Realm closed on the next line is the one opened by
        // init.
        binding = null
        realm.close()
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Map and usage repository are torn down together with the view; the Realm the data
        // sources read stays open until onDestroy.
        mapControls.release()
        safeBinding.mapView.onDestroy()
        mapLifecycle.destroy()
    }

    override fun onLowMemory() {
        super.onLowMemory()

        safeBinding.mapView.onLowMemory()
    }

    override fun onPause() {
        super.onPause()

        safeBinding.mapView.onPause()
    }

    override fun onResume() {
        super.onResume()

        safeBinding.mapView.onResume()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        // The map's state goes into outState, so that mapView.onCreate in onCreateView can restore
        // it when the view is re-created.
        safeBinding.mapView.onSaveInstanceState(outState)
    }

    override fun onStart() {
        super.onStart()

        safeBinding.mapView.onStart()
    }

    override fun onStop() {
        super.onStop()

        safeBinding.mapView.onStop()
    }

    companion object {
        /**
         * The id is set right after construction, by which point init has already opened the
         * Realm.
         */
        fun createForId(getawayId: Long) = GetawayDetailFragment().also { fragment ->
            fragment.setPendingGetawayId(getawayId)
        }
    }
}
