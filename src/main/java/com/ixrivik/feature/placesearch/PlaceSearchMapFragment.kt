/*
 * A map screen where the user pans the map to choose a place, then confirms or cancels. Confirming
 * takes the center of the visible map and asks the shared view model to resolve it. Loading and
 * error states are shown, and on success the result is added to history and the hosting activity
 * finishes with it. Lifecycle callbacks are forwarded to the map view. The binding lives from
 * onCreateView to onDestroy, and the lazy members that read it must first be touched within that
 * span.
 */
package com.ixrivik.feature.placesearch

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.BaseObservable
import androidx.databinding.DataBindingUtil
import androidx.databinding.ObservableBoolean
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import app.binding.PlaceSearchMapBinding
import app.datasource.RiserClient
import app.environment.RiserKitEnvironment
import app.map.CameraController
import app.map.MapCameraController
import app.repository.Resource
import app.ui.showFragmentThrowable
import app.viewmodel.ViewModelFactory
import com.ixrivik.R
import com.ixrivik.navigation.PlaceSearchActivity
import com.ixrivik.riserkit.datasource.model.definition.placesearch.PlaceEntry
import com.ixrivik.riserkit.model.mapping.Location
import java.util.UUID

class PlaceSearchMapFragment : Fragment() {

    /**
     * Scoped to the activity, so it is shared with the activity's other fragments; on first
     * creation it is built by the factory from createViewModelFactory.
     */
    private val viewModel: PlaceSearchViewModel by activityViewModels { createViewModelFactory() }

    private var binding: PlaceSearchMapBinding? = null

    private val inputHandler: InputHandler by lazy { createInputHandler() }
    /**
     * The controller is built from getBinding().mapView on first access, so it must not be touched
     * before inflation; onViewCreated is its first use.
     */
    private val mapController: MapCameraController by lazy { createMapController() }
    private val state: State by lazy { createState() }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_place_search_map,
            container,
            false
        )
        getBinding().mapClickListener = inputHandler
        getBinding().searchListener = state

        // Bound to the view lifecycle; each emitted location, null included, overwrites
        // viewModel.currentLocation, which showInitialLocation uses as its last fallback.
        RiserKitEnvironment.current.locationRepository.location.observe(
            viewLifecycleOwner
        ) { location ->
            onLocationPicked(location)
        }
        return getBinding().root
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cleared here rather than in onDestroyView so that onDestroyView can still reach mapView
        // through getBinding.
        binding = null
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The controller is released before the map view it wraps is destroyed.
        mapController.release()
        getBinding().mapView.onDestroy()
    }

    override fun onLowMemory() {
        super.onLowMemory()
        getBinding().mapView.onLowMemory()
    }

    override fun onPause() {
        super.onPause()
        getBinding().mapView.onPause()
    }

    override fun onResume() {
        super.onResume()
        getBinding().mapView.onResume()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        getBinding().mapView.onSaveInstanceState(outState)
    }

    override fun onStart() {
        super.onStart()
        getBinding().mapView.onStart()
    }

    override fun onStop() {
        super.onStop()
        getBinding().mapView.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        getBinding().mapView.onCreate(savedInstanceState)
        // Zero padding on all four sides.
        mapController.basePadding(0, 0, 0, 0)
    }

    //region Private
    private fun acceptPickOnMap() {
        // When the map is not ready yet, confirming does nothing.
        val map = mapController.map ?: return
        // The picked place is the center of the currently visible map region
        val target = map.projection.visibleRegion.latLngBounds.center
        loadPlaceAt(
            latitude = target.latitude,
            longitude = target.longitude
        )
    }

    private fun cancelPickOnMap() {
        activity?.onBackPressed()
    }

    private fun getBinding(): PlaceSearchMapBinding {
        // Throws IllegalStateException if called before onCreateView or after onDestroy.
        return checkNotNull(binding)
    }

    private fun createInputHandler(): InputHandler {
        return InputHandler(
            onCancel = { cancelPickOnMap() },
            onConfirm = { acceptPickOnMap() }
        )
    }

    private fun createMapController(): MapCameraController {
        return MapCameraController(
            mapView = getBinding().mapView,
            onMapReady = {
                showInitialLocation()
            }
        )
    }

    private fun showInitialLocation() {
        // Camera priority: the selected result at zoom 12, then the location bias at its own zoom,
        // then the current location at zoom 12. If all three are null, the camera stays where it
        // is.
        viewModel.selectedResult?.let { selectedResult ->
            mapController.zoomToLocation(
                latitude = selectedResult.lat,
                longitude = selectedResult.lon,
                zoom = 12f,
            )
        } ?: kotlin.run {
            viewModel.locationBias?.let {
                mapController.zoomToLocation(
                    latitude = it.latitude,
                    longitude = it.longitude,
                    zoom = it.zoom,
                )
            } ?: kotlin.run {
                viewModel.currentLocation?.let {
                    mapController.zoomToLocation(
                        latitude = it.latitude,
                        longitude = it.longitude,
                        zoom = 12f,
                    )
                }
            }
        }
    }

    private fun onLocationPicked(location: Location?) {
        viewModel.currentLocation = location
    }

    private fun loadPlaceAt(latitude: Double, longitude: Double) {
        val mapEntry = PlaceEntry.MapEntry(
            lat = latitude,
            lon = longitude
        )
        val liveData = viewModel.searchResultFromListEntry(mapEntry)
        // Observed with the fragment's lifecycle, not the view's; each confirm adds another
        // observer.
        liveData.observe(this) { result: Resource<*> ->
            handlePlaceResult(
                mapEntry,
                latitude,
                longitude,
                result
            )
        }
    }

    private fun handlePlaceResult(
        placeEntry: PlaceEntry.MapEntry,
        latitude: Double,
        longitude: Double,
        result: Resource<*>,
    ) {
        // A success does not clear isLoading, since the activity is finished in that branch.
        when (result) {
            is Resource.LoadingResource -> state.isLoading.set(true)
            is Resource.ErrorResource -> {
                state.isLoading.set(false)
                showFragmentThrowable(result.throwable)
            }

            is Resource.SuccessResource<*> -> {
                // Keeps the id of the result already selected, so an edited entry keeps its
                // identity; otherwise a new random UUID is used.
                val searchResultId = viewModel.selectedResult?.id
                    ?: UUID.randomUUID().toString()

                // The value may be null; then the name falls back to the map entry's displayName.
                // The coordinates always come from the map center, not from the resolved result.
                val searchResult = result.value as PlaceSearchViewModel.SearchResult?

                val finalResult = PlaceSearchViewModel.SearchResult(
                    id = searchResultId,
                    name = searchResult?.name ?: placeEntry.displayName,
                    lat = latitude,
                    lon = longitude,
                )
                viewModel.addToHistory(searchResult = finalResult)
                PlaceSearchActivity.finishWithResult(
                    activity = requireActivity(),
                    searchResult = finalResult
                )
            }
        }
    }

    private fun createViewModelFactory(): ViewModelProvider.Factory {
        return ViewModelFactory(
            RiserClient.instance,
            RiserKitEnvironment.current
        )
    }

    private fun createState(): State {
        return State()
    }
    //endregion

    data class InputHandler(
        private val onCancel: () -> Unit,
        private val onConfirm: () -> Unit,
    ) : BaseObservable() {

        /**
         * Bound to the layout as mapClickListener; delegates to cancelPickOnMap, which triggers
         * the activity's back navigation.
         */
        fun cancel() {
            onCancel()
        }

        /**
         * Delegates to acceptPickOnMap, which resolves the current map center.
         */
        fun confirm() {
            onConfirm()
        }

    }

    /**
     * Bound to the layout as searchListener; isLoading is set while the picked place is being
     * resolved.
     */
    data class State(
        val isLoading: ObservableBoolean = ObservableBoolean(false)
    )
}
