/*
 * Drives a MapLibre MapView whose map arrives asynchronously. Once the map arrives, it loads the
 * style from user settings and rewrites label expressions to the device language. It then sets up
 * the drawer's layers, marks itself ready and calls onMapReady. Camera moves read the shared
 * padding fields and return early while map is null, both before loading and after release. Map
 * clicks go to the optional filter, and padding, zoom and follow mode are also passed to the
 * MapboxDrawer.
 */
package app.map

import android.location.Location
import android.view.Gravity
import com.ixrivik.riserkit.datasource.model.definition.quanomex.PackLocation
import com.ixrivik.riserkit.model.mapping.UserSettings
import logging.Logger2
import app.environment.RiserKitEnvironment
import org.maplibre.android.camera.CameraPosition
import org.maplibre.android.camera.CameraUpdateFactory
import org.maplibre.android.geometry.LatLng
import org.maplibre.android.geometry.LatLngBounds
import org.maplibre.android.maps.MapView
import org.maplibre.android.maps.MapLibreMap
import org.maplibre.android.maps.Style
import org.maplibre.android.style.layers.SymbolLayer
import org.maplibre.android.style.expressions.Expression
import org.maplibre.android.style.layers.PropertyFactory
import t00.MapEventListener
import t00.MapTarget
import java.util.Locale

class MapCameraController(
    val mapView: MapView,
    val onMapReady: () -> Unit
) : CameraController<MapTarget, MapEventListener>, MapLibreMap.OnMapClickListener {

    /**
     * Pixel padding set by basePadding and read by fitBounds, animateToBounds and zoomToLocation;
     * the first two take the bottom value from their caller instead.
     */
    override var paddingLeft = 0
    override var paddingTop = 0
    override var paddingRight = 0
    override var paddingBottom = 0


    /**
     * Becomes true only in finishSetup, after the default style has loaded and the drawer layers
     * exist.
     */
    private var ready = false
        private set

    /**
     * When set, its answer becomes onMapClick's return value, which tells MapLibre whether the
     * click was consumed.
     */
    var filter: CameraController.PointFilter? = null

    val isReady: Boolean
        get() = ready

    /**
     * Null until getMapAsync delivers the map and again after release; methods that use it return
     * early or skip while it is null.
     */
    var map: MapLibreMap? = null
        private set

    /**
     * Created eagerly with the view; it receives the map in onMapLoaded and takes padding, zoom
     * and follow-mode changes from this class.
     */
    val camera: MapboxDrawer = MapboxDrawer(RiserKitEnvironment.current.context, mapView)

    /**
     * Reading returns the drawer's follow mode; writing goes through onCameraTrackingChanged
     * instead of a plain assignment.
     */
    var cameraState: LocationFollowMode
        get() = camera.locationFollowMode
        set(value) {
            camera.onCameraTrackingChanged(value)
        }

    /**
     * Updated in loadStyle before the map is checked, so it holds the last requested URL even if
     * no style was applied.
     */
    var mapStyleUrl: String = UserSettings.MapType.defaultMapType.url

    init {
        // Nothing that needs the map can run until this callback reaches onMapLoaded.
        this.mapView.getMapAsync { mapboxMap ->
            onMapLoaded(mapboxMap)
        }
    }

    fun setFollowModeListener(listener: (LocationFollowMode) -> Unit) {
        camera.followModeListener = listener
    }

    /**
     * Keeps the current right margins and changes only the bottom margin of both attribution and
     * logo.
     */
    fun setAttributionBottom(value: Int) {
        map?.uiSettings?.apply {
            setAttributionMargins(0, 0, attributionMarginRight, value)
            setLogoMargins(0, 0, logoMarginRight, value)
        }
    }

    fun cancelCameraAnimation() {
        map?.cancelTransitions()
    }


    /**
     * The click listener is removed through map, so this must come before map is set to null.
     */
    fun release() {
        camera.reset()
        cancelCameraAnimation()
        map?.removeOnMapClickListener(this)
        map = null
    }

    /**
     * Points English name properties at the device language. For example, with a German locale,
     * name:en becomes name:de and name_en becomes name_de. A blank language code falls back to en,
     * which leaves the text unchanged.
     */
    private fun localizeLabels(style: Style) {
        val systemLang = Locale.getDefault().language.takeIf { it.isNotBlank() } ?: "en"
        val primarySuffix = "name:$systemLang"
        val fallbackSuffix = "name_$systemLang"

        val replacements = mapOf(
            "name:en" to primarySuffix,
            "name_en" to fallbackSuffix
        )
        // Both keys are escaped and joined into one alternation, so they match literally and are
        // replaced in a single pass.
        val regex = replacements.keys.joinToString("|") { Regex.escape(it) }.toRegex()

        style.layers.filterIsInstance<SymbolLayer>().forEach { layer ->
            val expr = layer.textField.expression ?: return@forEach
            localizeSymbolLayer(replacements, regex, layer, expr)
        }
    }

    private fun localizeSymbolLayer(
        replacements: Map<String, String>,
        regex: Regex,
        layer: SymbolLayer,
        expr: Expression
    ) {
        // Every match is one of the table's keys, so getValue cannot miss.
        val cleaned = regex.replace(expr.toString()) { match ->
            replacements.getValue(match.value)
        }

        // If the rewritten text does not parse, the error is logged and the layer keeps its
        // original text field.
        val expression = try {
            Expression.raw(cleaned)
        } catch (e: Exception) {
            Logger2.e(e, "Failed to parse expression to localize maps")
            return
        }

        layer.setProperties(PropertyFactory.textField(expression))
    }

    /**
     * Runs after every style load, including the first, before the caller's callback.
     */
    private fun onStyleLoaded(onStyleLoaded: () -> Unit, style: Style) {
        localizeLabels(style)
        camera.reloadUserIcon()

        onStyleLoaded()
    }

    override fun loadStyle(mapType: UserSettings.MapType, onReady: () -> Unit) {
        mapStyleUrl = mapType.url
        map?.setStyle(
            Style.Builder().fromUri(mapType.url)
        ) { onStyleLoaded(onReady, it) }
    }

    /**
     * Uses the stored left, top and right padding with the caller's bottom, and eases over
     * duration.
     */
    override fun fitBounds(minLat: Double, minLng: Double, maxLat: Double, maxLng: Double, bottom: Int, duration: Int) {
        fitBoundsWithPadding(minLat, minLng, maxLat, maxLng, intArrayOf(paddingLeft, paddingTop, paddingRight, bottom), duration)
    }

    /**
     * The drawer gets the map first; setup finishes only inside the style-loaded callback.
     */
    private fun onMapLoaded(mapboxMap: MapLibreMap) {
        map = mapboxMap
        camera.map = map!!

        loadDefaultStyle {
            finishSetup()
        }
    }

    /**
     * The drawer layers are built on the loaded style before ready is set and clicks are listened
     * for. onMapReady fires last, so callers see a configured map.
     */
    private fun finishSetup() {
        camera.initMapLayers()
        ready = true

        map?.isDebugActive = false
        map?.addOnMapClickListener(this)
        configureLogo()

        onMapReady.invoke()
    }

    /**
     * Shows attribution and hides the logo, both at the bottom end; the attribution's bottom
     * margin is copied from the logo's.
     */
    fun configureLogo() {
        map?.uiSettings?.apply {
            isAttributionEnabled = true
            isLogoEnabled = false
            attributionGravity = Gravity.END or Gravity.BOTTOM
            logoGravity = Gravity.END or Gravity.BOTTOM
            setLogoMargins(0, 0, logoMarginRight, logoMarginBottom)
            setAttributionMargins(0, 0, attributionMarginRight, logoMarginBottom)
        }
    }

    /**
     * Unlike fitBounds, this jumps with no animation. A single-point box instead animates to zoom
     * 13.
     */
    fun animateToBounds(bounds: BoundingBox2, bottomPadding: Int) {
        val mapboxMap: MapLibreMap = map ?: return

        if (bounds.isPoint) {
            zoomToLocation(bounds.minLat, bounds.minLng, 13f, animated = true)
            return
        }

        mapboxMap.moveCamera(
            CameraUpdateFactory.newLatLngBounds(
                LatLngBounds.Builder().include(LatLng(bounds.minLat, bounds.minLng))
                    .include(LatLng(bounds.maxLat, bounds.maxLng)).build(),
                paddingLeft, paddingTop, paddingRight, bottomPadding
            )
        )
    }


    /**
     * Passed by zoomToLocation; finishing or cancelling the animation triggers nothing.
     */
    class AnimateCallback : MapLibreMap.CancelableCallback {
        override fun onFinish() {
        }
        override fun onCancel() {
        }
    }

    /**
     * Without a filter, the click is reported as not consumed.
     */
    override fun onMapClick(point: LatLng): Boolean {
        filter?.let {
            return it.accepts(point.latitude, point.longitude)
        }

        return false
    }

    /**
     * Passed with the ease in fitBoundsWithPadding; neither outcome triggers anything.
     */
    class PaddingCallback: MapLibreMap.CancelableCallback {
        override fun onFinish() { }
        override fun onCancel() { }
    }

    /**
     * Padding is left, top, right, bottom, and any other length makes this do nothing. A running
     * transition is cancelled first, so the ease starts from the current camera.
     */
    fun fitBoundsWithPadding(minLat: Double,
                             minLng: Double,
                             maxLat: Double,
                             maxLng: Double,
                             padding: IntArray, duration: Int) {
        val mapboxMap = map ?: return
        if (padding.size != 4) {
            return
        }

        mapboxMap.cancelTransitions()

        val bounds = LatLngBounds.Builder()
            .include(LatLng(minLat, minLng))
            .include(LatLng(maxLat, maxLng))
            .build()

        mapboxMap.easeCamera(
            CameraUpdateFactory.newLatLngBounds(
                bounds, padding[0], padding[1], padding[2], padding[3]
            ), duration, true, PaddingCallback()
        )
    }

    override fun zoomToBounds(bounds: BoundingBox2, bottom: Int, duration: Int) {
        super.zoomToBounds(bounds, bottom, duration)
    }

    override fun loadDefaultStyle(onReady: () -> Unit) {
        super.loadDefaultStyle(onReady)
    }

    /**
     * Frames the user together with every pack location, but applies only the zoom. The fitted
     * position's zoom is clamped to 12–17 and passed to the drawer; for example, 18.4 becomes 17
     * and 9.2 becomes 12. The target and bearing of that position are not applied here.
     */
    fun zoomToPackLocations(locations: List<PackLocation>, padding: IntArray, duration: Int, userLocation: Location) {
        val map = map ?: return
        if (padding.size != 4) {
            return
        }

        // Bearing is passed on only when the location reports one.
        val bearing = if (userLocation.hasBearing()) userLocation.bearing else null

        // With no packs, the user is centred at zoom 13.
        if (locations.isEmpty()) {
            // Just center main user
            zoomToLocation(userLocation.latitude, userLocation.longitude, 13f, animated = true, bearing)
            return
        }

        val latLngBounds = LatLngBounds.Builder()

        latLngBounds.include(LatLng(userLocation.latitude, userLocation.longitude))
        locations.forEach { location ->
            latLngBounds.include(LatLng(location.latitude.toDouble(), location.longitude.toDouble()))
        }


        map.let { map ->
            val cameraUpdate = CameraUpdateFactory.newLatLngBounds(latLngBounds.build(), padding[0], padding[1], padding[2], padding[3])

            // Computes the fitted position without moving the camera; a null result skips the zoom
            // change.
            val position: CameraPosition? = cameraUpdate.getCameraPosition(map)
            position?.let {
                val zoom = when {
                    it.zoom > 17.0 -> 17.0
                    it.zoom < 12.0 -> 12.0
                    else -> it.zoom
                }

                camera.setCameraZoom(zoom)
            }
        }
    }

    /**
     * Stores the padding for later moves and forwards the same values to the drawer; nothing here
     * moves the map directly.
     */
    override fun basePadding(left: Int, top: Int, right: Int, bottom: Int) {
        paddingLeft = left
        paddingTop = top
        paddingRight = right
        paddingBottom = bottom

        camera.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom)
    }

    /**
     * The padding is written into the camera position, so the target is placed within the unpadded
     * area. Animated moves take 300 ms; otherwise the camera jumps.
     */
    override fun zoomToLocation(
        latitude: Double,
        longitude: Double,
        zoom: Float,
        animated: Boolean,
        bearing: Float?,
    ) {
        val map = map ?: return
        val position = CameraPosition.Builder()
            .target(LatLng(latitude, longitude))
            .zoom(zoom.toDouble())

        bearing?.let { position.bearing(it.toDouble()) }

        position.padding(
            paddingLeft.toDouble(),
            paddingTop.toDouble(),
            paddingRight.toDouble(),
            paddingBottom.toDouble()
        )

        if (animated) {
            map.animateCamera(
                CameraUpdateFactory.newCameraPosition(position.build()),
                300,
                AnimateCallback()
            )
        } else {
            map.moveCamera(CameraUpdateFactory.newCameraPosition(position.build()))
        }
    }
}
