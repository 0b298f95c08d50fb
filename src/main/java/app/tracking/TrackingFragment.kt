package app.tracking

import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.environment.RiserKitEnvironment
import app.format.isValidCoordinate
import logging.Logger2 as Logger
import app.quanomex.QuanoMexCommunicator
import com.ixrivik.customeview.QuanomexAlertDialogFragment
import com.ixrivik.riserkit.model.mapping.Location
import com.ixrivik.riserkit.model.mapping.User
import com.ixrivik.service.QuanoMexUpdateService
import com.ixrivik.util.formatPackMemberStatus
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import org.maplibre.android.geometry.LatLng
import quanomex.alerts.PackAlertState

abstract class TrackingFragment : Fragment() {

  private fun initPackRidingViewModelObserver() {
    viewLifecycleOwner.lifecycleScope.launch {
      // Collection stops when the view drops below STARTED and restarts on the next start, so no
      // binding or view is touched while stopped.
      viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
        getQuanoMexViewModelOf().packIdFlow().collectLatest { packId ->
          Logger.log("Pack id callback = $packId")
          setPackMemberState(packId)

          if (packId != null) {
            QuanoMexUpdateService.start(requireContext())
            // While in a pack, the pack-rides LiveData observer is detached and the entry hidden.
            // Observing again with the same owner and observer when the id returns to null is
            // allowed by LiveData.
            getQuanoMexViewModelOf().packIdLiveData().removeObserver(packRidesObserver)
            bindingOf().quanoMexEntry.visibility = View.GONE
          } else {
            getQuanoMexViewModelOf().packIdLiveData().observe(viewLifecycleOwner, packRidesObserver)
          }
        }
      }
    }

    viewLifecycleOwner.lifecycleScope.launch {
      viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
        getQuanoMexViewModelOf().alertInfoFlow().collectLatest { alert ->
          Logger.log("Alert Info = $alert")
          // An alert whose validUntil is at or before the current epoch millis counts as absent,
          // so a stale alert closes the dialog instead of showing it.
          if (alert == null || alert.validUntil <= System.currentTimeMillis()) {
            QuanomexAlertDialogFragment.dismiss(activity)
          } else {
            // The dialog appears only after the alerting user loads. A failed lookup shows
            // nothing.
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
        RiserKitEnvironment.current.trackingComponents.quanoMex.statusFlow().collectLatest { status ->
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
            .quanoMex
            .locationFlow()
            .collectLatest { location: Location? ->
              if (location != null && isValidCoordinate(location)) {
                mapControls.camera()
                    .setCenter(listOf(LatLng(location.latitude, location.longitude)), false)
              }
            }
      }
    }

    viewLifecycleOwner.lifecycleScope.launch {
      viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
        RiserKitEnvironment.current.trackingComponents.quanoMex.eventFlow().collectLatest { event ->
          when (event) {
            QuanoMexCommunicator.State.Idle -> hideAutoPauseStatic()
            is QuanoMexCommunicator.State.Countdown -> showAutoPauseStatic(event.seconds)
          }
        }
      }
    }
  }

  private fun showAlertDialog(alert: PackAlertState.AlertInfo, user: User) {
    val message =
        formatPackMemberStatus(
            alert.status, user.firstname,
            RiserKitEnvironment.current.getUnitFormatter().format(alert.distance)
        )

    QuanomexAlertDialogFragment.show(
        activity,
        message,
        alert.status.critical,
        alert.status.defaultStatusTime
    ) { onAlertConfirmed() }
  }

  private fun onAlertConfirmed() {
    getQuanoMexViewModelOf().clearAlert()
  }

  private fun onAlertError(error: Error) {
    // Errors while loading the alerting user are ignored.
  }
}
