/*
 * Lets the user cut a section out of a recorded route by dragging the two thumbs of a range slider
 * over a map. The map controller is created lazily when onViewCreated first uses it, and its ready
 * callback starts a chain: fetch the section, then its locations, draw the route, resample it and
 * set up the slider. Each slider change maps the thumbs to location indices, redraws the chosen
 * stretch, writes its locations and photos into sectionToCreate and shows its length.
 * initDataSources must run before the map is ready, and the map view receives each lifecycle
 * callback forwarded from this fragment.
 */
package com.ixrivik.ui

import android.content.res.Configuration
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import app.binding.MapFilterBinding
import app.datasource.LocationDatasource
import app.datasource.RealmDatasource
import app.datasource.SectionRepository
import app.environment.RiserKitEnvironment
import app.location2.RouteModel
import app.map.BoundingBox2
import app.map.MapCameraController
import com.google.android.material.slider.RangeSlider
import com.ixrivik.R
import com.ixrivik.riserkit.model.mapping.Location
import com.ixrivik.riserkit.model.mapping.Section
import io.realm.Realm
import kotlin.properties.Delegates
import timber.log.Timber

class CreateSectionMapFragment :
        Fragment(),
        RangeSlider.OnChangeListener,
        RangeSlider.OnSliderTouchListener {

    private var binding: MapFilterBinding? = null
    private val getBinding get() = binding!!
    /**
     * Set by create; loadSection fetches the route for this id.
     */
    var sectionId: Long = 0L
    /**
     * These, and realm, are set in initDataSources; reading them earlier throws.
     */
    lateinit var realmDataSource: RealmDatasource
    lateinit var sectionDataSource: SectionRepository
    lateinit var locationDataSource: LocationDatasource
    /**
     * Last whole slider value handled, so several float updates landing on the same index do work
     * only once.
     */
    private var lastSliderValue: Int? = null
    lateinit var sectionToCreate: Section
    private var isSliderIdle = false
    /**
     * Bounds of the whole drawn route, used to zoom back out; null until the locations have
     * loaded.
     */
    private var routeAnimation: BoundingBox2? = null
    /**
     * Thumb positions from the last handled change; updateSliderRange compares against sliderStart
     * to see which thumb moved.
     */
    private var sliderStart = 0
    private var sliderEnd = 0
    private var selectedLocation: Location? = null

    /**
     * The controller and its ready callback are built on first access to mapCameraController;
     * onDestroyView swaps in a fresh lazy so a new view gets a new controller.
     */
    private var mapController: Lazy<MapCameraController> = lazy {
        initMapController()
    }

    private val mapCameraController: MapCameraController
        get() = mapController.value

    private var realm: Realm by Delegates.notNull()

    private val disposable = RiserKitEnvironment.current.usageRepository
    private val mapPadding =
            RiserKitEnvironment.current.context.resources.getDimension(R.dimen.dimen32dp).toInt()
    private val routeModel: RouteModel = RouteModel(400)
    private val distanceFormatter = RiserKitEnvironment.current.getUnitFormatter()
    /**
     * Runs the delayed idle callback; onStartTrackingTouch and onStopTrackingTouch clear pending
     * callbacks so only one is waiting at a time.
     */
    private val handler = Handler()

    /** ---- LIFE CYCLE ---- */
    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        binding = DataBindingUtil.inflate<MapFilterBinding>(inflater, R.layout.fragment_create_section_map, container, false)
        // The map view needs each fragment lifecycle callback passed on, starting here with the
        // saved state.
        getBinding.addSectionMap.onCreate(savedInstanceState)

        return getBinding.root
    }

    override fun onStart() {
        super.onStart()
        getBinding.addSectionMap.onStart()
    }

    override fun onResume() {
        super.onResume()
        getBinding.addSectionMap.onResume()
    }

    override fun onPause() {
        super.onPause()
        getBinding.addSectionMap.onPause()
    }

    override fun onLowMemory() {
        super.onLowMemory()
        getBinding.addSectionMap.onLowMemory()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The controller is released and replaced before the map view is destroyed; the binding is
        // kept until onDestroy so these calls can still use it.
        mapCameraController.release()
        mapController = lazy { initMapController() }
        getBinding.addSectionMap.onDestroy()
        sectionDataSource.clear()
        locationDataSource.destroy()
        realm.close()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Slider listeners are added only in updateSlider, so removing them is harmless when the
        // route never loaded.
        getBinding.rangeSlider.removeOnChangeListener(this)
        getBinding.rangeSlider.removeOnSliderTouchListener(this)
        binding = null
        disposable.destroy()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        getBinding.addSectionMap.onSaveInstanceState(outState)
    }

    override fun onStop() {
        super.onStop()
        getBinding.addSectionMap.onStop()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        mapCameraController.mapView.invalidate()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        applyWindowInsets()
        // Must come before mapCameraController is first read below, because that read creates the
        // controller whose ready callback uses the data sources.
        initDataSources()

        mapCameraController.basePadding(mapPadding, mapPadding)
    }

    /** ---- SLIDER ---- */
    override fun onValueChange(rangeSlider: RangeSlider, value: Float, fromUser: Boolean) {
        val intValue = value.toInt()
        // The null check lets the first value after a touch through even if it matches the
        // previous one.
        if (lastSliderValue == null || lastSliderValue != intValue) {
            lastSliderValue = intValue

            Timber.d("[SectionAdd] onValueChange value = $intValue // fromUser = $fromUser")
            val values = rangeSlider.values
            // The thumbs are ordered into min and max, so values [12, 5] give min 5 and max 12.
            var max = values.first().toInt()
            val second = rangeSlider.values[1].toInt()
            val min = if (max < second) max else second
            if (max < second) {
                max = second
            }

            val maxIndex = routeModel.getSampledDistances().lastIndex
            // Values outside the distance table are ignored; valueTo is the last index of the
            // table.
            if (min !in 0..maxIndex || max !in 0..maxIndex) {
                return
            }

            val valueAtStart = routeModel.getSampledDistances()[min]
            val valueAtEnd = routeModel.getSampledDistances()[max]

            // Slider positions index the resampled distance table; scaledIndex turns them into
            // indices into the full location list.
            val startIndex = routeModel.scaledIndex(min)
            val endIndex = routeModel.scaledIndex(max)
            // The camera follows the thumb that moved: if min moved from 0 to 3, updateSliderRange
            // returns true and the start location is chosen, otherwise the end one.
            val selectionIndex = if (!updateSliderRange(min, max)) endIndex else startIndex

            selectedLocation = routeModel.locations[selectionIndex]

            selectedLocation?.let {
                zoomToLocation(it.latitude, it.longitude)
            }

            // subList is end exclusive (endIndex + 1 keeps the end thumb's point, up to which the
            // distance shown runs) and is a view of the route's list, so the section shares that
            // backing list.
            val actualLocations = routeModel.locations.subList(startIndex, endIndex + 1)

            // show only the selected part in map
            mapCameraController.camera.drawCurrentSectionToAdd(actualLocations)
            // update locations
            sectionToCreate.locations = actualLocations
            // update selected photos
            sectionToCreate.photos.clear()
            // The section keeps only the route photos lying between the two selected locations.
            sectionToCreate.photos.addAll(routeModel.getPhotosInRange(startIndex, endIndex))
            // show selected distance
            showDistance(valueAtEnd - valueAtStart)
        }
    }

    /**
     * Cancels a pending idle zoom and zooms back out to the whole route while the user drags.
     */
    override fun onStartTrackingTouch(slider: RangeSlider) {
        handler.removeCallbacksAndMessages(null)
        selectedLocation = null
        isSliderIdle = false

        val bounds = routeAnimation
        if (bounds != null) {
            mapCameraController.zoomToBounds(bounds, mapPadding, 300)
        }
        lastSliderValue = null
    }

    override fun onStopTrackingTouch(slider: RangeSlider) {
        if (!isSliderIdle) {
            handler.removeCallbacksAndMessages(null)
            // Zooming in closer waits until the thumbs have rested for SLIDER_IDLE_DELAY_MS.
            handler.postDelayed({ onSliderIdle() }, SLIDER_IDLE_DELAY_MS)
        }
    }

    /** ---- MAP ---- */
    private fun initMapController(): MapCameraController {
        return MapCameraController(getBinding.addSectionMap, ::onMapReady)
    }

    private fun onMapReady() {
        // The section is fetched only after the map is ready, so drawing calls in the callbacks
        // find a map.
        loadSection()
        mapCameraController.map?.uiSettings?.isRotateGesturesEnabled = false
    }

    private fun loadSection() {
        sectionDataSource.fetchSection(
                sectionId,
                ::onSectionLoaded,
                ::onSectionError
        )
    }

    private fun onSectionLoaded(section: Section) {
        locationDataSource.fetchLocations(
                section.id,
                { onLocationsLoaded(section, it) },
                ::onLocationsError,
                fromLocationsEndpoint = true
        )
    }

    private fun onLocationsError(it: Error) {
        Timber.e("Failed to fetch locations " + it.localizedMessage)
    }

    private fun onSectionError(it: Error) {
        Timber.e("Failed to fetch section " + it.localizedMessage)
    }

    private fun onLocationsLoaded(section: Section, locations: List<Location>) {
        // the route is loaded only once
        if (routeModel.locations.isNotEmpty()) {
            return
        }

        // Until a range is picked the new section holds the whole route and all its photos.
        sectionToCreate.photos.addAll(section.photos)
        routeModel.photos = section.photos
        routeModel.locations = locations

        sectionToCreate.locations = locations

        // The route is drawn first, then the selection is drawn over it covering the whole route.
        val bounds = mapCameraController.camera.drawBlackRoute(routeModel.locations, section.photos)
        if (bounds != null) {
            routeAnimation = bounds
            Timber.d("[SectionAdd] animate #1")
            mapCameraController.zoomToBounds(bounds, mapPadding, 100)
        }

        mapCameraController.camera.drawCurrentSectionToAdd(routeModel.locations)

        // Resampling must come before updateSlider, which sizes the slider from the sampled
        // distances.
        routeModel.resample()
        updateSlider()
    }

    private fun updateSlider() {

        val distances = routeModel.getSampledDistances()
        // With fewer than two samples the slider stays unconfigured and no listeners are added, so
        // the range cannot be changed.
        if (distances.size < 2) {
            return
        }

        getBinding.rangeSlider.let {
            // Slider positions are sample indices: five samples give a range 0 to 4 with both
            // thumbs at the ends.
            it.valueTo = (distances.size - 1).toFloat()
            sliderStart = 0
            sliderEnd = distances.size - 1
            it.values = listOf(sliderStart.toFloat(), sliderEnd.toFloat())
            it.setLabelFormatter(::formatSliderLabel)
            it.addOnChangeListener(this)
            it.addOnSliderTouchListener(this)
        }

        // Shows the full route length, from the first sample to the last.
        showDistance(distances.last() - distances.first())
    }

    private fun onSliderIdle() {
        // From now on zoomToLocation uses SELECTED_ZOOM until the next touch resets the flag.
        isSliderIdle = true

        selectedLocation?.let {
            zoomToLocation(it.latitude, it.longitude)
        }
    }

    /** ---- DATA ---- */
    fun initDataSources() {
        val riserKit = RiserKitEnvironment.current
        realm = riserKit.openRealm()
        realmDataSource = RealmDatasource(realm)
        sectionDataSource = SectionRepository(disposable, realmDataSource)
        locationDataSource =
                LocationDatasource(riserKit.context, false, disposable, riserKit.downloadManager)
    }

    private fun formatSliderLabel(value: Float): String {
        // Clamped so the index never passes the last entry of the table.
        val index = value.toInt().coerceAtMost(routeModel.getSampledDistances().lastIndex)
        val distance = routeModel.getSampledDistances()[index]
        return distanceFormatter.formatDistance(distance)
    }

    private fun showDistance(d: Double) {
        // Short lengths and longer distances use different formatters: with distances [0, 250,
        // 600, 1400], thumbs 0 and 2 give 600 through formatLength, while thumbs 1 and 3 give 1150
        // through formatDistance.
        if (d < 1_000) {
            getBinding.textView.text = distanceFormatter.formatLength(d)
            return
        }
        getBinding.textView.text = distanceFormatter.formatDistance(d)
    }

    private fun updateSliderRange(start: Int, end: Int): Boolean {
        // Only the start thumb counts as changed; a move of just the end thumb returns false.
        val changed = sliderStart != start
        sliderStart = start
        sliderEnd = end
        return changed
    }

    private fun zoomToLocation(latitude: Double, longitude: Double) {
        // Zooms to 14 while dragging and 15 once the slider has been idle.
        val zoom = if (isSliderIdle) SELECTED_ZOOM else DEFAULT_ZOOM
        Timber.d("[SectionAdd] zoom $latitude // $longitude")
        mapCameraController.zoomToLocation(latitude, longitude, zoom, true)
    }

    private fun applyWindowInsets() {
        ViewCompat.setOnApplyWindowInsetsListener(getBinding.layout) { view, insets ->
            val systemInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars())

            // Only the bottom system bar inset is applied, so the layout clears the navigation
            // bar.
            view.setPadding(0, 0, 0, systemInsets.bottom)

            // The listener removes itself, so the padding is applied once, and the insets are
            // consumed so child views do not handle them again.
            ViewCompat.setOnApplyWindowInsetsListener(view, null)
            WindowInsetsCompat.CONSUMED
        }
    }

    companion object {
        private const val SLIDER_IDLE_DELAY_MS = 500L
        private const val SELECTED_ZOOM = 15f
        private const val DEFAULT_ZOOM = 14f

        /**
         * Both values must be set through here; sectionToCreate is lateinit and is written to by
         * the loaders and slider callbacks.
         */
        fun create(sectionId: Long, section: Section) =
                CreateSectionMapFragment().apply {
                    this.sectionId = sectionId
                    this.sectionToCreate = section
                }
    }

    /**
     * Zooms out to the whole route again; does nothing before the route has been drawn.
     */
    fun resumeRouteAnimation() {
        val bounds = routeAnimation
        if (bounds != null) {
            mapCameraController.zoomToBounds(bounds, mapPadding, 300)
        }
    }
}
