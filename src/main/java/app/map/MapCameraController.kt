package app.map

import android.location.Location
import android.view.Gravity
import com.ixrivik.riserkit.datasource.model.definition.quanomex.PackLocation
import com.ixrivik.riserkit.model.mapping.UserSettings
import logging.Logger2
import app.environment.RiserKitEnvironment
import org.maplibre.android.camera.CameraPosition
import org.maplibre.android.camera.a_2
import org.maplibre.android.geometry.LatLng
import org.maplibre.android.geometry.LatLngBounds
import org.maplibre.android.maps.MapView
import org.maplibre.android.maps.f0_2
import org.maplibre.android.maps.o_2
import org.maplibre.android.style.layers.SymbolLayer
import org.maplibre.android.style.layers.c_2
import t00.MapEventListener
import t00.MapTarget
import java.util.Locale

/**
 * Owns the map once loaded; ready turns true only after the default style and map layers are set
 * up.
 */
class MapCameraController(
    val mapView: MapView,
    val onMapReady: () -> Unit
) : CameraController<MapTarget, MapEventListener>, o_2.p_2 {

    override var paddingLeft = 0
    override var paddingTop = 0
    override var paddingRight = 0
    override var paddingBottom = 0


    private var ready = false
        private set

    var filter: CameraController.PointFilter? = null

    val isReady: Boolean
        get() = ready

    var map: o_2? = null
        private set

    val camera: MapboxDrawer = MapboxDrawer(RiserKitEnvironment.current.context, mapView)

    var cameraState: CameraState
        get() = camera.locationFollowMode
        set(value) {
            camera.onCameraTrackingChanged(value)
        }

    var mapStyleUrl: String = UserSettings.MapType.defaultMapType.url

    init {
        // The map arrives asynchronously; until onMapLoaded runs, map is null and camera calls
        // return early.
        this.mapView.r { mapboxMap ->
            onMapLoaded(mapboxMap)
        }
    }

    fun setFollowModeListener(listener: (CameraState) -> Unit) {
        camera.setFollowModeListener(listener)
    }

    fun setAttributionBottom(value: Int) {
        map?.G()?.apply {
            n0(0, 0, e(), value)
            F0(0, 0, t(), value)
        }
    }

    fun cancelCameraAnimation() {
        camera.clearMarkers()
    }


    /**
     * Unregisters this listener and drops the map, so later calls become no-ops until a new
     * controller exists.
     */
    fun release() {
        camera.reset()
        cancelCameraAnimation()
        map?.g0(this)
        map = null
    }

    private fun localizeLabels(style: f0_2) {
        // A blank system language falls back to "en", which makes the label rewrite a no-op.
        val systemLang = Locale.getDefault().language.takeIf { it.isNotBlank() } ?: "en"
        val primarySuffix = "name:$systemLang"
        val fallbackSuffix = "name_$systemLang"

        val replacements = mapOf(
            "name:en" to primarySuffix,
            "name_en" to fallbackSuffix
        )
        // Both key styles, "name:en" and "name_en", are matched in one pass; keys are escaped so
        // ":" and "_" match literally.
        val regex = replacements.keys.joinToString("|") { Regex.escape(it) }.toRegex()

        style.l().filterIsInstance<SymbolLayer>().forEach { layer ->
            val expr = layer.j().a() ?: return@forEach
            localizeSymbolLayer(replacements, regex, layer, expr)
        }
    }

    private fun localizeSymbolLayer(
        replacements: Map<String, String>,
        regex: Regex,
        layer: SymbolLayer,
        expr: u00.a_2
    ) {
        // The expression is rewritten as text, e.g. "name:en" becomes "name:de" for a German
        // locale.
        val cleaned = regex.replace(expr.toString()) { match ->
            replacements.getValue(match.value)
        }

        // A rewritten string that no longer parses leaves that layer's labels as they were.
        val expression = try {
            u00.a_2.w(cleaned)
        } catch (e: Exception) {
            Logger2.e(e, "Failed to parse expression to localize maps")
            return
        }

        layer.i(c_2.v0(expression))
    }

    private fun onStyleLoaded(onStyleLoaded: () -> Unit, style: f0_2) {
        // Runs on every style load, since a new style brings fresh layers with default labels.
        localizeLabels(style)
        camera.reloadUserIcon()

        onStyleLoaded()
    }

    override fun loadStyle(mapType: UserSettings.MapType, onReady: () -> Unit) {
        // Stored before loading so mapStyleUrl reflects the requested type even while the load is
        // pending.
        mapStyleUrl = mapType.url
        map?.w0(
            f0_2.a_2().h(mapType.url)
        ) { onStyleLoaded(onReady, it) }
    }

    override fun fitBounds(minLat: Double, minLng: Double, maxLat: Double, maxLng: Double, bottom: Int, duration: Int) {
        fitBoundsWithPadding(minLat, minLng, maxLat, maxLng, intArrayOf(paddingLeft, paddingTop, paddingRight, bottom), duration)
    }

    private fun onMapLoaded(mapboxMap: o_2) {
        map = mapboxMap
        camera.setMap(map!!)

        // Setup finishes only after the style loads, because the map layers need a style to attach
        // to.
        loadDefaultStyle {
            finishSetup()
        }
    }

    private fun finishSetup() {
        camera.initMapLayers()
        ready = true

        map?.j0(false)
        map?.f(this)
        configureLogo()

        onMapReady.invoke()
    }

    fun configureLogo() {
        map?.G()?.apply {
            I0(true)
            M0(false)
            E0(Gravity.END or Gravity.BOTTOM)
            m0(Gravity.END or Gravity.BOTTOM)
            F0(0, 0, s(), r())
            n0(0, 0, d(), r())
        }
    }

    fun animateToBounds(bounds: BoundingBox2, bottomPadding: Int) {
        // Without a map there is nothing to animate; the call is dropped, not queued.
        val mapboxMap: o_2 = map ?: return

        if (bounds.isPoint()) {
            zoomToLocation(bounds.minLat, bounds.minLng, 13f, animated = true)
            return
        }

        mapboxMap.M(
            a_2.e(
                LatLngBounds.a_2().b(LatLng(bounds.minLat, bounds.minLng))
                    .b(LatLng(bounds.maxLat, bounds.maxLng)).a(),
                paddingLeft, paddingTop, paddingRight, bottomPadding
            )
        )
    }


    class AnimateCallback : o_2.a_2 {
        override fun a() {
        }
        override fun onCancel() {
        }
    }

    /**
     * With no filter set, every point is rejected.
     */
    override fun g(point: LatLng): Boolean {
        filter?.let {
            return it.accepts(point.b(), point.c())
        }

        return false
    }

    class PaddingCallback: o_2.a_2 {
        override fun a() { }
        override fun onCancel() { }
    }

    fun fitBoundsWithPadding(minLat: Double,
                             minLng: Double,
                             maxLat: Double,
                             maxLng: Double,
                             padding: IntArray, duration: Int) {
        val mapboxMap = map ?: return
        // Padding must be exactly left, top, right, bottom; any other size silently skips the fit.
        if (padding.size != 4) {
            return
        }

        // Called on the map before the new fit is applied.
        mapboxMap.m()

        val bounds = LatLngBounds.a_2()
            .b(LatLng(minLat, minLng))
            .b(LatLng(maxLat, maxLng))
            .a()

        mapboxMap.p(
            a_2.e(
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

    fun zoomToPackLocations(locations: List<PackLocation>, padding: IntArray, duration: Int, userLocation: Location) {
        val map = map ?: return
        if (padding.size != 4) {
            return
        }

        // Bearing is passed only when the fix has one, so the camera otherwise keeps its current
        // rotation.
        val bearing = if (userLocation.hasBearing()) userLocation.bearing else null

        if (locations.isEmpty()) {
            // Just center main user
            zoomToLocation(userLocation.latitude, userLocation.longitude, 13f, animated = true, bearing)
            return
        }

        val latLngBounds = LatLngBounds.a_2()

        // The user is always included so the fitted box covers both the user and the pack.
        latLngBounds.b(LatLng(userLocation.latitude, userLocation.longitude))
        locations.forEach { location ->
            latLngBounds.b(LatLng(location.latitude, location.longitude))
        }


        map.let { map ->
            val cameraUpdate = a_2.e(latLngBounds.a(), padding[0], padding[1], padding[2], padding[3])

            // The camera position is computed for the fitted box but not moved to; only its zoom
            // is used.
            val position: CameraPosition? = cameraUpdate.a(map)
            position?.let {
                // Zoom is clamped to 12..17, e.g. a fit of 19 becomes 17 and 9 becomes 12.
                val zoom = when {
                    it.zoom > 17.0 -> 17.0
                    it.zoom < 12.0 -> 12.0
                    else -> it.zoom
                }

                camera.setCameraZoom(zoom)
            }
        }
    }

    override fun basePadding(left: Int, top: Int, right: Int, bottom: Int) {
        paddingLeft = left
        paddingTop = top
        paddingRight = right
        paddingBottom = bottom

        // Stored values also go to the drawer so tracking mode uses the same insets.
        camera.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom)
    }

    override fun zoomToLocation(
        latitude: Double,
        longitude: Double,
        zoom: Float,
        animated: Boolean,
        bearing: Float?,
    ) {
        val map = map ?: return
        val position = CameraPosition.a_2()
            .e(LatLng(latitude, longitude))
            .g(zoom.toDouble())

        bearing?.let { position.a(it.toDouble()) }

        // Padding shifts the visual centre so the target stays visible beside overlaid UI.
        position.c(
            paddingLeft.toDouble(),
            paddingTop.toDouble(),
            paddingRight.toDouble(),
            paddingBottom.toDouble()
        )

        if (animated) {
            // Animated moves last 300 ms.
            map.o(
                a_2.b(position.b()),
                300,
                AnimateCallback()
            )
        } else {
            map.M(a_2.b(position.b()))
        }
    }
}
