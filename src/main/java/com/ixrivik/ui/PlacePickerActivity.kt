/*
 * Lets the user pick a place by panning a map or by choosing a search suggestion, then returns the
 * coordinates and optional name, area and routing fields to the calling activity. startPicker
 * launches it with optional starting coordinates. With them, onCreate centers the map there;
 * without them, it starts a location source whose first fix centers the map and then stops it.
 * When map picking is enabled, each finished pan is debounced through a Handler and
 * reverse-geocoded, and search choices also set selectedAddress. selectPlace packs the map center
 * and selectedAddress into the result, which handleResult unpacks in the caller.
 */
package com.ixrivik.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope
import com.ixrivik.R
import com.ixrivik.riserkit.model.mapping.Location
import com.ixrivik.util.dpToPx
import app.binding.ActivityPlacePickerBinding
import app.environment.RiserKitEnvironment
import app.location.LocationListener2
import app.map.MapCameraController
import geocoding.Address
import geocoding.AddressGeocoder
import geocoding.Geocoder
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import logging.Logger2 as Log
import org.maplibre.android.gestures.MoveGestureDetector
import org.maplibre.android.maps.MapLibreMap
import search.AddressAdapter

class PlacePickerActivity : AppCompatActivity(), LocationListener2, AddressAdapter.OnAddressSelectedListener, MapLibreMap.OnMoveListener {

    private lateinit var binding: ActivityPlacePickerBinding
    lateinit var mapBoxController: MapCameraController
    private var queryJob: Job? = null
    /**
     * Last address taken from search or reverse geocoding. It is cleared when a debounced pan
     * starts, so selectPlace returns no name for coordinates it does not describe.
     */
    private var selectedAddress: Address? = null
    /**
     * Set only when the launching intent carries both latitude and longitude.
     */
    private var initialAddress: Address? = null
    private val geocoder: Geocoder = AddressGeocoder()
    /**
     * Built on first access, and registers this activity as its listener so fixes arrive in
     * onLocationChanged.
     */
    private val locationSource by lazy {
        RiserKitEnvironment.current.createLocationProvider(applicationContext).apply {
            listener = this@PlacePickerActivity
        }
    }
    private val searchAdapter: AddressAdapter by lazy { AddressAdapter(this, geocoder, listener = this) }
    /**
     * Defaults to true when the extra is absent.
     */
    private val mapPickerEnabled by lazy { intent.getBooleanExtra(KEY_ENABLE_MAP_PICKER, true) }
    /**
     * Holds at most one pending reverse-geocode post, because every pan end and onDestroy clear
     * all of its callbacks first.
     */
    private val handler = Handler()

    override fun onCreate(savedInstanceState: Bundle?) {
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_place_picker)
        binding.placePickerMap.onCreate(savedInstanceState)
        // Both extras must be present; if either is missing, initialAddress stays null and the
        // device location is used instead.
        if (intent.hasExtra(KEY_LAT) && intent.hasExtra(KEY_LON)) {
            val lat = intent.getDoubleExtra(KEY_LAT, 0.0)
            val lon = intent.getDoubleExtra(KEY_LON, 0.0)
            val name = intent.getStringExtra(KEY_NAME) ?: ""
            val area = intent.getDoubleArrayExtra(KEY_AREA)
            initialAddress = Address(lat, lon, name, area)
        }
        // The setup block reads mapBoxController from inside itself, so it relies on being run
        // after this assignment completes.
        mapBoxController = MapCameraController(binding.placePickerMap) {
            // With picking disabled, no move listener is added and every camera gesture is
            // switched off, so only search choices move the map.
            if (mapPickerEnabled) {
                mapBoxController.map?.addOnMoveListener(this@PlacePickerActivity)
            } else {
                mapBoxController.map?.uiSettings?.apply {
                    isTiltGesturesEnabled = false
                    isDoubleTapGesturesEnabled = false
                    isZoomGesturesEnabled = false
                    isQuickZoomGesturesEnabled = false
                    isHorizontalScrollGesturesEnabled = false
                    isScrollGesturesEnabled = false
                }
            }
            initialAddress?.let {
                searchAdapter.submitLocation(Location(latitude = it.lat, longitude = it.lon))
                // The area needs at least four values, passed with each pair swapped: area [a, b,
                // c, d] becomes fitBounds(b, a, d, c, 0, 0). Without an area, the map zooms to
                // 13.5 without animation.
                it.area?.let { area -> mapBoxController.fitBounds(area[1], area[0], area[3], area[2], 0, 0) }
                    ?: mapBoxController.zoomToLocation(it.lat, it.lon, 13.5f, false)
                binding.placePickerSearch.setText(it.name)
            } ?: locationSource.start({ }, {})
        }
        // The top system-bar inset is added to the search container's top margin, and the bottom
        // inset to the confirm button's bottom margin. With an 8 dp margin and a 24 px status bar,
        // the top margin is 8 dp in pixels plus 24.
        ViewCompat.setOnApplyWindowInsetsListener(binding.placePickerSearchContainer) { v, windowInsets ->
            windowInsets.getInsets(WindowInsetsCompat.Type.systemBars()).let {
                val margin = MARGIN_DP.dpToPx()
                v.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                    setMargins(margin, margin + it.top, margin, margin)
                }
                binding.placePickerSuccess.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                    setMargins(margin, margin, margin, margin + it.bottom)
                }
            }
            windowInsets
        }
        setUpSearch()
    }

    override fun onStart() {
        super.onStart()
        binding.placePickerMap.onStart()
    }


    override fun onResume() {
        super.onResume()
        binding.placePickerMap.onResume()
    }

    override fun onPause() {
        super.onPause()
        binding.placePickerMap.onPause()
    }

    override fun onStop() {
        super.onStop()
        binding.placePickerMap.onStop()
        // Location updates stop whenever the activity leaves the screen.
        locationSource.stop {}
    }

    override fun onLowMemory() {
        super.onLowMemory()
        binding.placePickerMap.onLowMemory()
    }

    override fun onDestroy() {
        super.onDestroy()
        mapBoxController.map?.removeOnMoveListener(this)
        // Drops any pending reverse geocode before the geocoder and map are torn down.
        handler.removeCallbacksAndMessages(null)
        geocoder.destroy()
        binding.placePickerMap.onDestroy()
        locationSource.destroy()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        binding.placePickerMap.onSaveInstanceState(outState)
    }

    /**
     * Only the first fix is used: it centers the map, seeds the search with that position, then
     * stops the source.
     */
    override fun onLocationChanged(location: android.location.Location) {
        mapBoxController.zoomToLocation(location.latitude, location.longitude, 13.5f, false)
        searchAdapter.submitLocation(Location(longitude = location.longitude, latitude = location.latitude))
        locationSource.stop {}
    }

    override fun onMoveBegin(detector: MoveGestureDetector) = Unit

    override fun onMove(detector: MoveGestureDetector) = Unit

    override fun onMoveEnd(detector: MoveGestureDetector) {
        // Reverse-geocode the map center only once the camera has settled
        handler.removeCallbacksAndMessages(null)
        // Each move end cancels the earlier post, so a lookup runs only after 200 ms with no
        // further move end.
        handler.postDelayed({
            selectedAddress = null
            mapBoxController.map?.let { map ->
                binding.placePickerSuccess.hide()
                queryDataSource(true, null)
                // The center of the visible bounds is the picked point, the same value selectPlace
                // later returns.
                val cameraPosition = map.projection.visibleRegion.latLngBounds.center
                searchAdapter.submitLocation(Location(longitude = cameraPosition.longitude, latitude = cameraPosition.latitude))
                // Both callbacks switch to the UI thread before touching views. On failure, the
                // spinner is replaced by the clear button and the confirm button reappears, with
                // selectedAddress left null.
                geocoder.reverse(cameraPosition.latitude, cameraPosition.longitude, {
                    selectedAddress = it
                    runOnUiThread {
                        binding.placePickerSearch.setText(it.name)
                        binding.placePickerSearch.dismissDropDown()
                        binding.placePickerSuccess.show()
                    }
                    queryDataSource(false, null)
                }, {
                    queryDataSource(false, null)
                    runOnUiThread { binding.placePickerSuccess.show() }
                })
            }
        }, 200L)
    }

    override fun onAddressSelected(address: Address, view: View?) {
        Log.d("[Picker] onAddressSelected")
        // A search choice overrides any earlier reverse-geocoded address, until the next pan
        // clears it.
        selectedAddress = address
        address.area?.let { mapBoxController.fitBounds(it[1], it[0], it[3], it[2], 0, 0) }
            ?: mapBoxController.zoomToLocation(address.lat, address.lon, 13.5f, true)
        binding.placePickerSearch.setText(address.name)
        binding.placePickerSearch.dismissDropDown()
        val inputManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // toggleSoftInput flips the keyboard's current visibility rather than hiding it outright.
        inputManager.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0)
        binding.placePickerSearch.clearFocus()
    }

    /**
     * Empties the query and closes the suggestions, but leaves selectedAddress unchanged.
     */
    fun clearSearch(v: View) {
        binding.placePickerSearch.setText(null)
        binding.placePickerSearch.dismissDropDown()
    }

    /**
     * Cancels the earlier job so the latest call decides the UI. Loading shows the spinner in
     * place of the clear button, and not loading reverses that.
     */
    override fun queryDataSource(loading: Boolean, view: View?) {
        Log.d("[Picker] queryDataSource $loading")
        queryJob?.cancel()
        queryJob = lifecycleScope.launch {
            if (loading) {
                binding.placePickerLoading.isVisible = true
                binding.placePickerClear.isVisible = false
            } else {
                binding.placePickerLoading.isVisible = false
                binding.placePickerClear.isVisible = true
            }
        }
    }

    /**
     * The returned coordinates always come from the map center, even after a search choice. If the
     * map is null, no result is set and finish leaves the default RESULT_CANCELED.
     */
    fun selectPlace(v: View) {
        mapBoxController.map?.apply {
            val cameraPosition = projection.visibleRegion.latLngBounds.center
            setResult(RESULT_OK, Intent().apply {
                putExtra(KEY_LAT, cameraPosition.latitude)
                putExtra(KEY_LON, cameraPosition.longitude)
                // Name, area and routing fields are added only when an address was selected;
                // otherwise handleResult reports null.
                selectedAddress?.let {
                    putExtra(KEY_NAME, it.name)
                    putExtra(KEY_AREA, it.area)
                    putExtra(KEY_OSRM_VALUE, it.osrmValue)
                    putExtra(KEY_OSRM_KEY, it.osrmKey)
                }
            })
        }
        finish()
    }

    private fun setUpSearch() {
        binding.placePickerSearch.setAdapter(searchAdapter)
        // With map picking disabled, search is the only input, so after 200 ms the field takes
        // focus and the keyboard is requested.
        if (mapPickerEnabled.not()) {
            lifecycleScope.launch {
                delay(200L)
                binding.placePickerSearch.requestFocus()
                val inputManager = getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager ?: return@launch
                inputManager.showSoftInput(binding.placePickerSearch, InputMethodManager.SHOW_IMPLICIT)
            }
        }
    }

    companion object {
        private const val KEY_LAT = "KEY_LAT"
        private const val KEY_LON = "KEY_LON"
        private const val KEY_NAME = "KEY_NAME"
        private const val KEY_AREA = "KEY_AREA"
        private const val KEY_ENABLE_MAP_PICKER = "KEY_ENABLE_MAP_PICKER"
        private const val KEY_OSRM_VALUE = "KEY_OSRM_VALUE"
        private const val KEY_OSRM_KEY = "KEY_OSRM_KEY"

        /**
         * handleResult ignores any result that does not carry this request code.
         */
        private const val REQUEST_CODE = 78
        private const val MARGIN_DP = 8

        /**
         * Latitude and longitude are sent only as a pair; a lone value is dropped, and the picker
         * then starts from the device location.
         */
        fun startPicker(
            context: Activity,
            lat: Double? = null,
            lon: Double? = null,
            area: DoubleArray? = null,
            name: String? = null,
            enableMapPicker: Boolean,
        ) {
            context.startActivityForResult(
                Intent(context, PlacePickerActivity::class.java).apply {
                    if (lat != null && lon != null) {
                        putExtra(KEY_LAT, lat)
                        putExtra(KEY_LON, lon)
                    }
                    if (area != null) putExtra(KEY_AREA, area)
                    if (name != null) putExtra(KEY_NAME, name)
                    putExtra(KEY_ENABLE_MAP_PICKER, enableMapPicker)
                },
                REQUEST_CODE,
            )
        }

        /**
         * For other request codes or non-OK results, onComplete is never called. A missing intent
         * or name yields null.
         */
        fun handleResult(resultCode: Int, requestCode: Int, intent: Intent?, onComplete: (Address?) -> Unit) {
            if (requestCode == REQUEST_CODE && resultCode == RESULT_OK) {
                intent ?: return onComplete(null)
                val lat = intent.getDoubleExtra(KEY_LAT, 0.0)
                val lon = intent.getDoubleExtra(KEY_LON, 0.0)
                val name = intent.getStringExtra(KEY_NAME) ?: return onComplete(null)
                val area = intent.getDoubleArrayExtra(KEY_AREA)
                val osrmKey = intent.getStringExtra(KEY_OSRM_KEY)
                val osrmValue = intent.getStringExtra(KEY_OSRM_VALUE)
                // Missing coordinates read back as 0.0, so an exact zero in either value gives
                // null; for example, lat 0.0 with lon 10.0 reports null.
                return if (lat != 0.0 && lon != 0.0) {
                    onComplete.invoke(Address(lat, lon, name, area, osrmKey, osrmValue))
                } else {
                    onComplete.invoke(null)
                }
            }
        }
    }
}
