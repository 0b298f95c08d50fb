/*
 * Hosts the GO map and a tracking button that either starts or resumes a trip through
 * trackingManager, or opens TrackingControllerBottomSheet with the last GPS fix. The sheet reports
 * the rider's choices back through onAction, which pauses or resumes, stops and then opens the
 * finished trip, picks photos (delivered to onPhotosPicked), opens the route planner or opens
 * pack-ride screens. Lifecycle callbacks are forwarded to the map view. While the view is STARTED,
 * five flow collectors update the pack entry, the alert dialog, the pack status view, the camera
 * and the auto-pause countdown. binding exists only between onCreateView and onDestroyView, and
 * mapControls is assigned in onViewCreated before any collector starts.
 */
package app.tracking

import android.content.Context
import android.location.Location as AndroidLocation
import android.location.LocationManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.binding.TrackingFragmentBinding
import app.datasource.RealmDatasource
import app.datasource.UserRepository2
import app.environment.RiserKitEnvironment
import app.map.LocationFollowMode
import app.map.MapCameraController
import com.ixrivik.customeview.TrackingButtonGroup
import com.ixrivik.riserkit.tracking.TripController
import viewmodel.QuanomexViewModel
import app.format.isValidCoordinate
import logging.Logger2 as Logger
import app.location.CurrentStatsCommunicator
import com.ixrivik.customeview.QuanomexAlertDialogFragment
import com.ixrivik.riserkit.model.mapping.Location
import com.ixrivik.riserkit.model.mapping.Trip
import com.ixrivik.riserkit.usertracking.userevents.TripUserEvent
import com.ixrivik.ui.tripdetail.TripActivity
import com.ixrivik.riserkit.model.mapping.User
import com.ixrivik.riserkit.model.mapping.Photo
import com.ixrivik.riserkit.model.mapping.UserType
import com.ixrivik.riserkit.datasource.model.definition.quanomex.Quanomex
import com.ixrivik.riserkit.usertracking.userevents.QuanomexUserEvent.Companion.SOURCE
import com.ixrivik.riserkit.usertracking.userevents.TrackingPhotoAdd
import com.ixrivik.ui.routeplanner.RoutePlannerActivity
import com.ixrivik.util.PhotoManager
import app.environment.EventTracker2 as EventTracker
import app.quanomex.QuanoMexCreateJoinSheet
import app.quanomex.QuanoMexDetailSheet
import app.quanomex.QuanoMexLimitDialog
import app.quanomex.QuanoMexOverviewFragment
import com.ixrivik.service.QuanoMexUpdateService
import com.ixrivik.util.formatPackMemberStatus
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import org.maplibre.android.geometry.LatLng
import quanomex.alerts.PackAlertState

/**
 * The GO tab: the map around the rider, the trip's stats, and the button that starts a trip or
 * opens the tracking controller (pause, stop, photo, navigation, pack rides, live tracking).
 */
class TrackingFragment : Fragment(), TrackingControllerBottomSheet.TrackingListener, PhotoManager.PhotoCallback {

  /**
   * Non-null only from onCreateView until onDestroyView; lifecycle and observer callbacks use safe
   * calls on it, while bindingOf throws outside that window.
   */
  private var binding: TrackingFragmentBinding? = null
  /**
   * Built when the fragment is constructed, with this fragment as its callback, so picked photos
   * and permission or picker failures come back to the overrides below.
   */
  private val photoManager = PhotoManager(this, true, this)
  // The rider's position when the tracking controller opened; its actions use it.
  private var controllerLocation: AndroidLocation? = null
  /**
   * Assigned in onViewCreated; forceFollowMode is public and checks isInitialized because it may
   * be called before the view exists.
   */
  private lateinit var mapControls: MapCameraController
  /**
   * Scoped to the activity, so the pack id and alert state outlive this fragment's view and are
   * shared with other fragments of the same activity.
   */
  private val quanoMexViewModel: QuanomexViewModel by activityViewModels()
  /**
   * Created on first use with requireContext(), so the first access must happen while the fragment
   * is attached.
   */
  private val trackingManager: TripController by lazy {
    RiserKitEnvironment.current.createTrackingService(requireContext())
  }
  /**
   * Lazy, so the tagged Realm is opened only when the first alert needs its user loaded.
   */
  private val userDataSource: UserRepository2 by lazy {
    UserRepository2(RiserKitEnvironment.current.usageRepository, RealmDatasource(RiserKitEnvironment.current.openRealmWithTag()))
  }

  // Shows the pack-rides entry while the rider is in no pack ride.
  private val packRidesObserver = Observer<String?> { packId ->
    binding?.quanoMexEntry?.visibility = if (packId == null) View.VISIBLE else View.GONE
  }

  /**
   * Throws a NullPointerException before onCreateView or after onDestroyView, so it is only called
   * from code that runs while the view exists.
   */
  private fun bindingOf(): TrackingFragmentBinding = binding!!

  private fun getQuanoMexViewModelOf(): QuanomexViewModel = quanoMexViewModel

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
    // attachToRoot is false because the fragment manager adds the returned root to the container
    // itself.
    val binding = TrackingFragmentBinding.inflate(inflater, container, false)
    this.binding = binding
    return binding.root
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    val binding = bindingOf()
    // The map view must get onCreate with the saved state before the onStart, onResume, onPause
    // and onStop calls forwarded below.
    binding.mapView.onCreate(savedInstanceState)
    mapControls = MapCameraController(binding.mapView) {}
    binding.trackButtonsNew.eventListener = object : TrackingButtonGroup.TrackingEventListener {
      override fun onTrackingClick() {
        // One button serves both cases: with no started trip it starts one, otherwise it opens the
        // controller sheet.
        if (trackingManager.hasStartedTrip()) showTrackingController() else startTracking()
      }
    }
    binding.fabRecenter.setOnClickListener { forceFollowMode() }
    // Runs after mapControls is assigned, because the location collector calls it.
    initPackRidingViewModelObserver()
  }

  override fun onStart() {
    super.onStart()
    binding?.mapView?.onStart()
  }

  override fun onResume() {
    super.onResume()
    binding?.mapView?.onResume()
  }

  /**
   * The map is paused and stopped before super, the reverse of onStart and onResume, which forward
   * after super.
   */
  override fun onPause() {
    binding?.mapView?.onPause()
    super.onPause()
  }

  override fun onStop() {
    binding?.mapView?.onStop()
    super.onStop()
  }

  /**
   * The controller is released and the map destroyed while binding is still set; clearing binding
   * afterwards lets the view be collected even though the fragment instance lives on.
   */
  override fun onDestroyView() {
    mapControls.release()
    binding?.mapView?.onDestroy()
    binding = null
    super.onDestroyView()
  }

  /** Starts a trip, or resumes the paused one. */
  fun startTracking() {
    // Pause is checked first, so a paused trip is resumed. A running, unpaused trip matches
    // neither branch and nothing happens. Success callbacks are empty, and failures only reach
    // onTrackingError, which logs.
    if (trackingManager.isPauseActive()) {
      trackingManager.resumeTrip({ }, ::onTrackingError)
    } else if (!trackingManager.hasStartedTrip()) {
      trackingManager.startTrip(RiserKitEnvironment.current.deviceName, false, { }, ::onTrackingError)
    }
  }

  /** The camera follows the rider again. */
  fun forceFollowMode() {
    if (::mapControls.isInitialized) {
      mapControls.cameraState = LocationFollowMode.NORD
    }
  }

  private fun showTrackingController() {
    // The sheet needs the rider's position (nearby pack rides); without a fix it is not shown.
    val locationManager = requireContext().getSystemService(LocationManager::class.java)
    // getLastKnownLocation throws SecurityException without location permission; that counts as no
    // fix, just like a null result, and the Elvis return skips the sheet.
    val location = try {
      locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER)
    } catch (e: SecurityException) {
      null
    } ?: return
    // Kept so that the later actions, photo adding and pack rides, use the same position the sheet
    // was opened with.
    controllerLocation = location
    val state = TrackingControllerBottomSheet.TrackingState(location, trackingManager.isPauseActive())
    TrackingControllerBottomSheet.show(this, state, this)
  }

  override fun onAction(action: TrackingControllerBottomSheet.TrackingListener.TrackingAction) {
    when (action) {
      // The same action toggles: a paused trip resumes, a running one pauses.
      TrackingControllerBottomSheet.TrackingListener.TrackingAction.CONTINUE_PAUSE ->
        if (trackingManager.isPauseActive()) {
          trackingManager.resumeTrip({ }, ::onTrackingError)
        } else {
          trackingManager.pauseTrip({ }, ::onTrackingError)
        }
      TrackingControllerBottomSheet.TrackingListener.TrackingAction.STOP -> {
        // The id is read before stopTrip so that the callback refers to the trip being stopped.
        // The application context is captured because the callback may run after this fragment is
        // detached, when requireContext() would throw.
        val tripId = trackingManager.getOngoingTripId()
        val context = requireContext().applicationContext
        trackingManager.stopTrip { tripId?.let { showFinishedTrip(context, it) } }
      }
      TrackingControllerBottomSheet.TrackingListener.TrackingAction.PHOTO -> photoManager.openDialogForFragment(this)
      TrackingControllerBottomSheet.TrackingListener.TrackingAction.NAVIGATION -> RoutePlannerActivity.startRoutePlanner(requireActivity())
      TrackingControllerBottomSheet.TrackingListener.TrackingAction.PACK_RIDE_CREATE -> {
        // A rider in a pack ride sees its details; else PRO and AMBASSADOR users get the create
        // sheet and everyone else the limit dialog. Nothing is shown without a location.
        val packId = quanoMexViewModel.getQuanoMexId()
        val location = controllerLocation
        val userType = RiserKitEnvironment.current.userPreferences.userType
        if (packId != null) {
          QuanoMexDetailSheet.show(requireActivity(), Quanomex.InstanceWithId(packId), "GoScreen")
        } else if (location != null) {
          // userType is compared with the type keys: a stored value equal to UserType.PRO.key
          // opens the create or join sheet with a null first argument, and any other value opens
          // the limit dialog.
          if (UserType.PRO.key == userType || UserType.AMBASSADOR.key == userType) {
            QuanoMexCreateJoinSheet.show(requireActivity(), null, location, SOURCE.menu)
          } else {
            QuanoMexLimitDialog.show(requireActivity(), location, true)
          }
        }
      }
      // Without a stored controller position this does nothing.
      TrackingControllerBottomSheet.TrackingListener.TrackingAction.PACK_RIDE_SHOW_ALL ->
        controllerLocation?.let { QuanoMexOverviewFragment.show(requireActivity(), it) }
      else -> Logger.debug("Tracking action $action is handled by its own screen")
    }
  }

  override fun onPhotosPicked(photos: List<Photo>) {
    // An empty pick returns before the event is tracked or a coroutine is launched.
    if (photos.isEmpty()) return
    EventTracker.track(TrackingPhotoAdd(photos.size))
    val location = controllerLocation
    // Runs in the view's lifecycle scope, so it is cancelled if the view is destroyed. A failure
    // from addPhotos is logged with the photo count instead of propagating. location may be null
    // if the controller was never opened.
    viewLifecycleOwner.lifecycleScope.launch {
      try {
        trackingManager.addPhotos(photos, location)
      } catch (e: Exception) {
        Logger.error(e, "Failed to add photos (${photos.size})")
      }
    }
  }

  override fun onPermissionDenied() {
    PhotoManager.notifyPermissionDenied(requireActivity())
  }

  override fun onNoPickerAvailable() {
    PhotoManager.notifyNoPickerAvailable(requireActivity())
  }

  /** The stored trip opens in edit mode, where the rider saves it for upload; a dropped trip doesn't. */
  private fun showFinishedTrip(context: Context, tripId: Long) {
    // use closes the Realm after the query; only the existence of a Trip with that id is checked.
    val stored = RiserKitEnvironment.current.openRealm("finished trip").use {
      it.where(Trip::class.java).equalTo("id", tripId).findFirst() != null
    }
    // The trip opens only if it was stored and no new trip has started by the time the stop
    // callback runs.
    if (stored && !trackingManager.hasStartedTrip()) {
      TripActivity.launch(context, tripId, TripUserEvent.Companion.SOURCE.tracking_finish, true)
    }
  }

  private fun onTrackingError(error: Error) {
    Logger.error(error, "Tracking action failed")
  }

  private fun setPackMemberState(packId: String?) {
    bindingOf().quanoMexEntry.visibility = if (packId == null) View.VISIBLE else View.GONE
  }

  /**
   * The status is only logged here; the pack status view is updated by the collector itself.
   */
  private fun setQuanoMexTracker(status: Any?) {
    Logger.log("Pack status = $status")
  }

  private fun hideAutoPauseStatic() {
    bindingOf().durationValue.visibility = View.GONE
  }

  private fun showAutoPauseStatic(seconds: Int) {
    bindingOf().durationValue.visibility = View.VISIBLE
    // The countdown is shown as plain seconds, e.g. 5 becomes "5".
    bindingOf().durationValue.text = seconds.toString()
  }

  /**
   * Each collector runs inside repeatOnLifecycle(STARTED), so it stops at onStop and restarts at
   * onStart, and collectLatest cancels the handling of a value when a newer one arrives.
   */
  private fun initPackRidingViewModelObserver() {
    viewLifecycleOwner.lifecycleScope.launch {
      viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
        getQuanoMexViewModelOf().quanoMexIdFlow.collectLatest { packId ->
          Logger.log("Pack id callback = $packId")
          setPackMemberState(packId)

          // Joining a pack starts the update service and stops the LiveData observer, so the entry
          // stays hidden. Leaving it observes packIdLiveData again; LiveData ignores a repeat
          // registration of the same observer with the same owner.
          if (packId != null) {
            QuanoMexUpdateService.start(requireContext())
            getQuanoMexViewModelOf().packIdLiveData.removeObserver(packRidesObserver)
            bindingOf().quanoMexEntry.visibility = View.GONE
          } else {
            getQuanoMexViewModelOf().packIdLiveData.observe(viewLifecycleOwner, packRidesObserver)
          }
        }
      }
    }

    viewLifecycleOwner.lifecycleScope.launch {
      viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
        getQuanoMexViewModelOf().alertFlow.collectLatest { alert ->
          Logger.log("Alert Info = $alert")
          // validUntil is compared with the current time in milliseconds: an alert whose
          // validUntil lies 1000 ms in the past, or a null alert, dismisses any open alert dialog.
          if (alert == null || alert.validUntil <= System.currentTimeMillis()) {
            QuanomexAlertDialogFragment.dismissAlert(activity)
          } else {
            // The dialog needs the alerting user's first name, so it is shown only from the
            // success callback of this asynchronous lookup.
            userDataSource.getUser(
                alert.userId,
                onSuccess = { showAlertDialog(alert, it) },
                onError = ::onAlertError
            )
          }
        }
      }
    }

    viewLifecycleOwner.lifecycleScope.launch {
      viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
        RiserKitEnvironment.current.trackingComponents.currentStatsCommunicator.stats.collectLatest { status ->
          setQuanoMexTracker(status)
          // A null status still reaches setQuanoMexTracker, but the status view keeps its last
          // value.
          status?.let {
            bindingOf().packStatusView.setStatus(it)
          }
        }
      }
    }

    viewLifecycleOwner.lifecycleScope.launch {
      viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
        RiserKitEnvironment.current
            .trackingComponents
            .currentStatsCommunicator
            .location
            .collectLatest { location: Location? ->
              if (location != null && isValidCoordinate(location)) {
                // Each valid location moves the camera to PACK_ZOOM; null or invalid coordinates
                // leave the camera unchanged.
                mapControls.zoomToLocation(location.latitude, location.longitude, PACK_ZOOM, false)
              }
            }
      }
    }

    viewLifecycleOwner.lifecycleScope.launch {
      viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
        RiserKitEnvironment.current.trackingComponents.currentStatsCommunicator.state.collectLatest { event ->
          when (event) {
            CurrentStatsCommunicator.State.Idle -> hideAutoPauseStatic()
            is CurrentStatsCommunicator.State.CountDown -> showAutoPauseStatic(event.seconds)
          }
        }
      }
    }
  }

  private fun showAlertDialog(alert: PackAlertState.AlertInfo, user: User) {
    // The message combines the member status, the user's first name and the alert distance
    // formatted in the user's units.
    val message =
        alert.status.formatPackMemberStatus(
            user.firstname,
            RiserKitEnvironment.current.getUnitFormatter().formatDistance(alert.distance)
        )

    // The status decides whether the dialog is critical and its default time; confirming it
    // reports back to the view model.
    QuanomexAlertDialogFragment.show(
        activity,
        message,
        alert.status.critical,
        alert.status.defaultStatusTime
    ) { onAlertConfirmed() }
  }

  private fun onAlertConfirmed() {
    // Lets the view model record that the current alert was seen.
    getQuanoMexViewModelOf().alertShown()
  }

  private fun onAlertError(error: Error) {
    // Errors while loading the alerting user are ignored.
  }

  companion object {
    /**
     * Zoom level used when the camera follows the collected tracking locations.
     */
    private const val PACK_ZOOM = 14f
  }
}
