/*
 * Draws a trip onto a MapLibre map: route lines, marker symbols, photo pins, a shaded fill and the
 * user's location puck, mostly through symbol, line and fill annotation managers. The map must be
 * assigned and its style loaded before initMapLayers creates those managers and registers marker
 * images. Until then, symbol and line calls create nothing, and most methods return early or null
 * while map is null. Symbols point at style images by id, and a click on a photo pin recovers the
 * photo id from that image name. Pack members go through PackMarkerManager, which calls back into
 * createMarker, updateMarker and removeMarker; reset tears everything down and clears map.
 */
package app.map

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import app.datasource.UserRepository2
import app.format.isValidCoordinate
import com.ixrivik.R
import com.ixrivik.riserkit.datasource.model.definition.quanomex.PackLocation
import com.ixrivik.riserkit.datasource.model.definition.quanomex.PackMember
import com.ixrivik.riserkit.model.mapping.Location
import com.ixrivik.util.DensityUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.Logger2
import org.maplibre.android.exceptions.InvalidLatLngBoundsException
import org.maplibre.android.geometry.LatLng
import org.maplibre.android.geometry.LatLngBounds
import org.maplibre.android.location.LocationComponent
import org.maplibre.android.location.LocationComponentActivationOptions
import org.maplibre.android.location.LocationComponentOptions
import org.maplibre.android.location.OnCameraTrackingChangedListener
import org.maplibre.android.location.modes.CameraMode
import org.maplibre.android.location.modes.RenderMode
import org.maplibre.android.maps.MapLibreMap
import org.maplibre.android.maps.MapView
import org.maplibre.android.maps.Style
import org.maplibre.android.plugins.annotation.FillManager
import org.maplibre.android.plugins.annotation.FillOptions
import org.maplibre.android.plugins.annotation.Line
import org.maplibre.android.plugins.annotation.LineManager
import org.maplibre.android.plugins.annotation.LineOptions
import org.maplibre.android.plugins.annotation.OnSymbolClickListener
import org.maplibre.android.plugins.annotation.Symbol
import org.maplibre.android.plugins.annotation.SymbolManager
import org.maplibre.android.plugins.annotation.SymbolOptions
import org.maplibre.android.style.layers.LineLayer
import org.maplibre.android.style.layers.Property
import org.maplibre.android.style.layers.PropertyFactory
import org.maplibre.android.style.sources.GeoJsonSource
import org.maplibre.android.utils.ColorUtils
import org.maplibre.geojson.Feature
import org.maplibre.geojson.FeatureCollection
import org.maplibre.geojson.LineString
import org.maplibre.geojson.Point
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

/**
 * Acts as the map drawer, as the click listener for its own symbol manager, and as the marker
 * factory that PackMarkerManager calls back into.
 */
class MapboxDrawer(context: Context, private val mapView: MapView) : MapDrawer<Symbol, Line>,
    OnSymbolClickListener,
    PackMarkerManager.MarkerRequests<Symbol> {
    /**
     * Assigned from outside; while it is null, drawing methods return early and initMapLayers
     * throws.
     */
    var map: MapLibreMap? = null
    /**
     * The live route line, grown in place by updateRouteLine; nulled by clearManagers because
     * deleteAll has already removed the annotation.
     */
    private var currentRoute: Line? = null
    /**
     * The highlighted section line, created on the first drawCurrentSectionToAdd call and given
     * new points on later calls.
     */
    private var currentSection: Line? = null

    /**
     * The setter returns on an unchanged value, so assigning the same URL again does not reload
     * the user photo.
     */
    override var userUrl: String? = null
        set(value) {
            if (value == field) {
                return
            }
            field = value
            loadUserIcon()
        }

    private var symbolManager: SymbolManager? = null
    private var lineManager: LineManager? = null
    private var fillManager: FillManager? = null
    override var photoListener: MapDrawer.IdCallback? = null

    /**
     * Requests the user photo at 80% of the pin size; for example, a 50 px pin gives a 40 px icon.
     */
    private fun loadUserIcon() {
        generateUserIconBitmapFromPhoto(
            appContext,
            userUrl,
            (photoPinSize * 0.8f).toInt()
        ) { bitmap ->
            onUserIconLoaded(bitmap)
        }
    }

    /**
     * The old USER image is removed first, because putImage never replaces an image whose id is
     * already registered; that makes the puck and any symbol using this id switch to the new
     * photo.
     */
    private fun onUserIconLoaded(bitmap: Bitmap?) {
        Logger2.info("userUrl got it " + (bitmap != null) + " " + userUrl)
        if (bitmap != null) {
            if (map?.style?.getImage(RouteMarkerType.USER.mapId) != null) {
                map?.style?.removeImage(RouteMarkerType.USER.mapId)
            }
            putImage(RouteMarkerType.USER.mapId, bitmap)
        }
    }


    /**
     * Adds the bitmap only when the style has no image under this id; otherwise the existing image
     * is kept and the bitmap is ignored.
     */
    private fun putImage(id: String, bitmap: Bitmap) {
        map?.style?.getImage(id) ?: map?.style?.addImage(id, bitmap)
    }

    /**
     * Removes every symbol and line but leaves fill annotations in place.
     */
    private fun clearManagers() {
        symbolManager?.deleteAll()
        lineManager?.deleteAll()
        currentRoute = null
        currentSection = null
    }

    private fun removeSymbol(symbol: Symbol) {
        symbolManager?.delete(symbol)
    }

    /**
     * Returns null when there is no map or the coordinate is invalid; otherwise it registers the
     * bitmap and places a symbol with sort key 5.
     */
    private fun addIconMarker(
        location: Location,
        iconBitmap: Bitmap,
        id: String
    ): Symbol? {
        if (map == null) {
            return null
        }
        if (!isValidCoordinate(location)) {
            return null
        }

        // The "riserLayer." prefix is what onAnnotationClick looks for; photo pins end up named
        // like riserLayer.photo42.
        val imageIdOnMap = "riserLayer.$id"
        putImage(imageIdOnMap, iconBitmap)
        return addSymbol(location, imageIdOnMap, 5)
    }


    /**
     * Returns null before initMapLayers has created the symbol manager; zIndex becomes the symbol
     * sort key, which orders overlapping symbols.
     */
    private fun addSymbol(location: Location, mapId: String, zIndex: Int): Symbol? {
        val symbolOptions = SymbolOptions()
            .withLatLng(location.toLatLng())
            .withSymbolSortKey(zIndex.toFloat())
            .withIconImage(mapId)
        return symbolManager?.create(symbolOptions)
    }


    /**
     * A failed load (null bitmap) adds nothing; Location takes longitude first, as with every
     * Location built in this class.
     */
    private fun onPhotoLoaded(lon: Double, lat: Double, photoId: Long, result: Bitmap?) {
        if (result != null) {
            addMarkerIcon(Location(lon, lat), result, "photo$photoId")
        }
    }

    /**
     * Yields null if the resource is missing or is not a BitmapDrawable, and callers then skip
     * that image.
     */
    private fun loadDrawableBitmap(context: Context, @DrawableRes drawableId: Int): Bitmap? {
        val drawable = ContextCompat.getDrawable(context, drawableId)
        if (drawable != null) {
            return drawableToBitmap(drawable)
        }
        return null
    }

    /**
     * Created on first use, with this drawer as its MarkerRequests, so it creates and moves Symbol
     * markers through this class.
     */
    private val markerGroup: PackMarkerManager<Symbol> by lazy { PackMarkerManager(this) }

    /**
     * Registers the bundled image of every RouteMarkerType that has a resource, keyed by its
     * mapId; types whose bitmap cannot be made are skipped.
     */
    private fun loadStyleImages(loadedStyle: Style) {
        RouteMarkerType.entries.filter { it.resource != null }
            .associate {
                it.mapId to loadDrawableBitmap(
                    appContext,
                    it.resource!!
                )
            }
            .forEach { (id, bitmap) ->
                bitmap?.let {
                    map?.style?.addImage(id, it)
                }
            }
    }

    /**
     * Invoked by the style-loaded listener set up in initMapLayers, so marker images are
     * registered again on each later style load.
     */
    private fun onMapStyleLoaded() {
        map?.getStyle { style ->
            loadStyleImages(style)
        }
    }

    /**
     * A pixel value from resources; drawCurrentSectionToAdd draws at 1.5 times this width.
     */
    override val strokeWidth: Float = context.resources.getDimension(R.dimen.trip_route_width)

    override val lineColor: Int = Color.parseColor("#4A90E2")
    private val secondaryColor: Int = Color.parseColor("#A8A8A8")
    override val darkColor: Int = Color.parseColor("#222222")
    private val accentColor: Int = Color.parseColor("#C7DA2C")
    /**
     * The pin size in whole pixels, truncated from the dimension; photo icons are requested at 80%
     * of it.
     */
    private val photoPinSize = context.resources.getDimension(R.dimen.trip_detail_photo_pin_size).toInt()
    override val photoIconSize: Int
        get() = photoPinSize

    private var locationComponent: LocationComponent? = null
    private val markersById = mutableMapOf<String, Symbol>()

    /**
     * Main-thread scope with a SupervisorJob, so one failed child does not cancel the others;
     * reset cancels it through cancelScope.
     */
    override val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    override var followModeListener: ((LocationFollowMode) -> Unit)? = null
    /**
     * Derived from the location component's camera mode on every read; a missing component or any
     * other mode reads as NONE.
     */
    override val locationFollowMode: LocationFollowMode
        get() {
            val mode = locationComponent?.cameraMode
            if (mode == CameraMode.TRACKING_GPS) {
                return LocationFollowMode.COMPASS
            } else if (mode == CameraMode.TRACKING_GPS_NORTH) {
                return LocationFollowMode.NORD
            }
            return LocationFollowMode.NONE
        }


    /**
     * Kept so that a location component enabled later starts with the padding set earlier.
     */
    private var padding: IntArray = intArrayOf(0, 0, 0, 0)

    /**
     * Inverse of locationFollowMode: NORD maps to north-up GPS tracking, COMPASS to bearing
     * tracking, and anything else to no tracking.
     */
    private fun getLocationModeCode(newLocationFollowMode: LocationFollowMode) =
        when (newLocationFollowMode) {
            LocationFollowMode.NORD -> CameraMode.TRACKING_GPS_NORTH
            LocationFollowMode.COMPASS -> CameraMode.TRACKING_GPS
            else -> CameraMode.NONE
        }

    private val appContext = context.applicationContext

    /**
     * Loads the photo at 80% of the pin size and, once it arrives, swaps the marker's image under
     * the given id.
     */
    override fun setMarkerPhoto(marker: Symbol, photoUrl: String?, id: String) {
        Logger2.info("addMarker updateIcon $photoUrl")
        val size = (photoPinSize * .8f).toInt()
        generateUserIconBitmapFromPhoto(
            appContext, photoUrl, size
        ) { result ->
            onMarkerIconUpdated(id, marker, result)
        }
    }


    /**
     * Used on first creation; an image already registered under markerId is kept, so the marker
     * then shows that older bitmap.
     */
    private fun onMarkerIconLoaded(markerId: String, marker: Symbol, result: Bitmap?) {
        if (result != null) {
            putImage(markerId, result)
            marker.iconImage = markerId
            symbolManager?.update(marker)
        }
    }

    /**
     * Unlike onMarkerIconLoaded, this first removes any image under markerId, so a changed photo
     * actually replaces the old one.
     */
    private fun onMarkerIconUpdated(markerId: String, marker: Symbol, result: Bitmap?) {
        Logger2.info("addMarker updateIcon " + (result != null))
        if (result != null) {
            if (map?.style?.getImage(markerId) != null) {
                map?.style?.removeImage(markerId)
            }
            putImage(markerId, result)
            marker.iconImage = markerId
            symbolManager?.update(marker)
        }
    }


    /**
     * Drops out-of-range coordinates, for example latitude 91 or longitude -181. Because the
     * component is activated without its default location engine, this push is what moves the
     * puck.
     */
    override fun updateLocation(latitude: Double, longitude: Double, accuracy: Float?, bearing: Float?) {
        if (map != null) {
            if (abs(latitude) > 90.0) {
                return
            }
            if (abs(longitude) > 180) {
                return
            }

            locationComponent?.let {
                // Enables the component on the first fix rather than at activation, so the puck
                // stays hidden until a location arrives.
                if (!it.isLocationComponentEnabled) {
                    it.isLocationComponentEnabled = true
                }
                val location = android.location.Location("fake")
                location.latitude = latitude
                location.longitude = longitude
                // Accuracy and bearing are set only when given; otherwise the Location keeps its
                // defaults.
                accuracy?.apply {
                    location.accuracy = this
                }
                bearing?.apply {
                    location.bearing = this
                }

                it.forceLocationUpdate(
                    location
                )
            }
        }
    }

    /**
     * Fewer than two points draws nothing. Points are filtered off the main thread, and manager
     * calls return to Main.
     */
    override fun drawCurrentSectionToAdd(locations: List<Location>) {
        if (locations.size >= 2) {
            if (map == null) {
                return
            }

            scope.launch(Dispatchers.Default) {
                val points = locations.filter { isValidCoordinate(it) }.map { it.toLatLng() }
                // A later call replaces the existing line's points instead of adding another line.
                currentSection?.let {
                    withContext(Dispatchers.Main) {
                        it.latLngs = points
                        lineManager?.update(it)
                    }
                } ?: run {
                    val options = LineOptions()
                    options.withLineColor(ColorUtils.colorToRgbaString(accentColor))
                    // The section is drawn wider than the route; for example, a stroke of 8 px
                    // gives 12 px.
                    options.withLineWidth(strokeWidth * 1.5f)
                    options.withLatLngs(points)
                    withContext(Dispatchers.Main) {
                        currentSection = lineManager?.create(options)
                    }
                }
            }
        }
    }


    /**
     * Always stores the padding; if a location component exists, its current options are rebuilt
     * with it and reapplied.
     */
    fun setPadding(left: Int, top: Int, right: Int, bottom: Int) {
        padding = intArrayOf(left, top, right, bottom)
        locationComponent?.locationComponentOptions?.toBuilder()?.padding(padding)?.build()?.apply {
            locationComponent?.applyStyle(this)
        }
    }


    /**
     * Activates the map's location component with the USER image as the puck foreground, so the
     * photo registered by loadUserIcon appears there. Positions come only from updateLocation
     * because the default location engine is off.
     */
    private fun enableLocationComponent(
        context: Context,
        initialLocationFollowMode: LocationFollowMode,
        mapLibreMap: MapLibreMap,
        loadedMapStyle: Style
    ) {
        val customLocationComponentOptions = LocationComponentOptions.builder(mapView.context)
            .trackingGesturesManagement(true)
            .accuracyAnimationEnabled(true)
            .accuracyAlpha(0.5f)
            .accuracyColor(Color.parseColor("#1A1A1A"))
            .foregroundName(RouteMarkerType.USER.mapId)
            .enableStaleState(true)
            .staleStateTimeout(DensityUtils.dpToPx(40).toLong())
            .trackingInitialMoveThreshold(DensityUtils.dpToPx(100).toFloat())
            .padding(padding)
            .build()

        val locationComponentActivationOptions =
            LocationComponentActivationOptions.builder(context, loadedMapStyle)
                .locationComponentOptions(customLocationComponentOptions)
                .useDefaultLocationEngine(false)
                .build()



        mapLibreMap.locationComponent.apply {
            activateLocationComponent(locationComponentActivationOptions)
            renderMode = RenderMode.NORMAL

            cameraMode = getLocationModeCode(initialLocationFollowMode)
            zoomWhileTracking(13.0)
            // When tracking is dismissed, listeners get NONE; on any other change, they get the
            // mode read back from the camera.
            addOnCameraTrackingChangedListener(object : OnCameraTrackingChangedListener {
                override fun onCameraTrackingDismissed() {
                    followModeListener?.invoke(LocationFollowMode.NONE)
                }

                override fun onCameraTrackingChanged(currentMode: Int) {
                    followModeListener?.invoke(locationFollowMode)
                }
            })
            // Stored only after activation, so other methods see a null component until this has
            // run.
            locationComponent = this
        }


    }

    private fun Location.toLatLng(): LatLng {
        return LatLng(this.latitude, this.longitude)
    }

    /**
     * Only BitmapDrawables are converted, drawn at their intrinsic size into a new ARGB_8888
     * bitmap; any other drawable gives null.
     */
    private fun drawableToBitmap(drawable: Drawable): Bitmap? {
        if (drawable is BitmapDrawable) {
            val bitmap = Bitmap.createBitmap(
                drawable.intrinsicWidth,
                drawable.intrinsicHeight,
                Bitmap.Config.ARGB_8888
            )
            val canvas = Canvas(bitmap)
            drawable.setBounds(0, 0, canvas.width, canvas.height)
            drawable.draw(canvas)
            return bitmap
        }
        return null
    }


    /**
     * Places the marker at once with the DEFAULT_USER image, then swaps in the member's photo
     * under the given id when it loads; returns null if no symbol could be made.
     */
    public override fun createMarker(userPictureUrl: String?, location: PackLocation, id: String): Symbol? {
        Logger2.info("addMarker $userPictureUrl")
        val marker = addLocationMarker(
            Location(
                location.longitude.toDouble(),
                location.latitude.toDouble()
            ),
            RouteMarkerType.DEFAULT_USER
        )
        marker?.let {
            generateUserIconBitmapFromPhoto(
                appContext,
                userPictureUrl,
                (photoPinSize * .8f).toInt()
            ) { result ->
                onMarkerIconLoaded(id, marker, result)
            }
        }

        return marker
    }

    /**
     * Cancels pending coroutines first, so none can run on a destroyed manager, then clears
     * markers, destroys all three managers and drops the map and line references.
     */
    override fun reset() {
        cancelScope()
        clearMarkers()
        symbolManager?.apply {
            onDestroy()
        }
        lineManager?.apply {
            onDestroy()
        }
        fillManager?.apply {
            onDestroy()
        }
        photoListener = null
        map = null
        currentSection = null
        currentRoute = null
    }

    /**
     * Does nothing until both the map and its style are available.
     */
    fun initLocationComponent(initLocationFollowMode: LocationFollowMode) {
        map?.let {
            it.style?.let { style ->
                enableLocationComponent(mapView.context, initLocationFollowMode, it, style)
            }
        }
    }

    /** Keeps the camera's target inside the box, given north, west, south, east. */
    fun setBounds(latNorth: Double, lonWest: Double, latSouth: Double, lonEast: Double) {
        map?.setLatLngBoundsForCameraTarget(LatLngBounds.from(latNorth, lonEast, latSouth, lonWest))
    }

    /**
     * Only changes the zoom used while the camera tracks the location.
     */
    fun setCameraZoom(zoom: Double) {
        locationComponent?.apply {
            zoomWhileTracking(zoom)
        }
    }

    /**
     * Ignored while there is no map; otherwise PackMarkerManager works out which markers to
     * create, move or remove.
     */
    override fun updatePackMarkers(pack: List<PackMember>, userDataSource: UserRepository2) {
        if (map == null) {
            return
        }
        markerGroup.updateMembers(pack, userDataSource)
    }


    override fun addMarkerIcon(location: Location, icon: Bitmap, id: String): Symbol? {
        return addIconMarker(location, icon, id)
    }

    override fun addLocationMarker(location: Location, type: RouteMarkerType): Symbol? {
        return addSymbol(location, type.mapId, type.zIndex)
    }


    /**
     * Must run after the style is loaded; a missing map or style throws IllegalArgumentException.
     */
    override fun initMapLayers() {
        val mapBoxMap = map ?: throw IllegalArgumentException("map was null")
        val mapStyle = mapBoxMap.style ?: throw IllegalArgumentException("stule was null")
        symbolManager = SymbolManager(mapView, mapBoxMap, mapStyle).apply {
            iconAllowOverlap = true
            addClickListener(this@MapboxDrawer)
        }

        // Fills and lines are inserted before the first layer whose id has this prefix, so they
        // render beneath it; if none is found, null is passed in its place.
        val firstSymbolLayerId = mapStyle.layers.find {
            it.id.startsWith("mapbox-android-symbol-layer-")
        }?.id

        fillManager = FillManager(mapView, mapBoxMap, mapStyle, firstSymbolLayerId, null)

        lineManager = LineManager(mapView, mapBoxMap, mapStyle, firstSymbolLayerId, null)
        val icons = RouteMarkerType.entries.filter { it.resource != null }
            .associate { it.mapId to loadDrawableBitmap(appContext, it.resource!!) }
        icons.forEach { (id, bitmap) ->
            bitmap?.let { map?.style?.addImage(id, it) }
        }
        // A URL set before the map was ready is only loaded now, because the setter's load had no
        // style to put the image into.
        if (userUrl != null) {
            loadUserIcon()
        }
        mapView.addOnDidFinishLoadingStyleListener {
            onMapStyleLoaded()
        }
    }

    /**
     * Draws the valid points as a line, hands the possibly null line to the callback, and returns
     * the box around those points.
     */
    override fun drawLineWithCallback(
        locations: List<Location>,
        style: PolylineStyle,
        callback: ((Line?) -> Unit)?
    ): BoundingBox2? {
        if (map == null) {
            return null
        }
        if (locations.size < 2) {
            return null
        }
        // The extremes start inverted, so the first valid point sets all four. For example, points
        // at (lat 10, lon 20) and (lat 12, lon 18) give north 12, south 10, east 20 and west 18.
        var maxLon = -180.0
        var maxLat = -90.0
        var minLon = 180.0
        var minLat = 90.0
        val points = mutableListOf<LatLng>()
        val options = LineOptions()
        locations.forEach {
            if (isValidCoordinate(it)) {
                val latlng = it.toLatLng()
                points.add(latlng)
                minLat = min(minLat, latlng.latitude)
                minLon = min(minLon, latlng.longitude)
                maxLat = max(maxLat, latlng.latitude)
                maxLon = max(maxLon, latlng.longitude)
            }
        }
        options.withLineColor(ColorUtils.colorToRgbaString(style.color))
        options.withLatLngs(points)
        options.withLineWidth(style.width)

        val line = lineManager?.create(options)
        callback?.invoke(line)
        try {
            // Argument order is north, east, south, west. If no point was valid, the inverted
            // extremes make this throw, and null is returned.
            val bounds = LatLngBounds.from(maxLat, maxLon, minLat, minLon)
            val objectBounds =
                BoundingBox2(
                    bounds.latitudeNorth,
                    bounds.longitudeWest,
                    bounds.latitudeSouth,
                    bounds.longitudeEast
                )
            Logger2.info("ObjectBounds $objectBounds")
            return objectBounds
        } catch (e: InvalidLatLngBoundsException) {
            // ignored
        } catch (e: IllegalArgumentException) {
            Logger2.warn("IllegalArgumentException : $maxLat, $maxLon, $minLat, $minLon")
            Logger2.error(e)
        }
        return null
    }


    /**
     * Draws the path as a GeoJSON line layer instead of an annotation. Near-zero dashes with round
     * caps render it as a dotted line.
     */
    override fun drawLine(
        locations: List<Location>,
        style: PolylineStyle,
        callback: ((Line?) -> Unit)?
    ): BoundingBox2? {
        Logger2.info("drawPathAsLayer")
        if (map == null) {
            return null
        }
        // All points go into the geometry unfiltered; only the bounds below skip invalid
        // coordinates.
        val locationpoints = locations.map { Point.fromLngLat(it.longitude, it.latitude) }

        val line1 = Feature.fromGeometry(LineString.fromLngLats(locationpoints))

        val featureCollection = FeatureCollection.fromFeatures(arrayOf(line1))

        val sourceId = "geojson-source"
        val source = GeoJsonSource(sourceId, featureCollection)
        map?.style?.addSource(source)

        val lineLayerId = "linelayer"
        val layer = LineLayer(lineLayerId, sourceId)
        layer.setProperties(
            PropertyFactory.lineDasharray(arrayOf(0.01f, 2f)),
            PropertyFactory.lineCap(Property.LINE_CAP_ROUND),
            PropertyFactory.lineJoin(Property.LINE_JOIN_ROUND),
            PropertyFactory.lineWidth(style.width),
            PropertyFactory.lineColor(style.color)
        )
        map?.style?.addLayer(layer)
        // No minimum point count is checked, so building the bounds from fewer than two valid
        // points can throw, and then no box is returned.
        val bounds = try {
            LatLngBounds.Builder().apply {
                locations.forEach {
                    if (isValidCoordinate(it)) {
                        val latlng = it.toLatLng()
                        include(latlng)
                    }
                }
            }.build()
        } catch (e: InvalidLatLngBoundsException) {
            return null
        }
        return BoundingBox2(
            bounds.latitudeNorth,
            bounds.longitudeWest,
            bounds.latitudeSouth,
            bounds.longitudeEast
        )
    }

    /**
     * Consumes the click only for a photo pin whose image name ends in a number, for example
     * riserLayer.photo42 gives 42. Anything else returns false so other handlers still see the
     * click.
     */
    override fun onAnnotationClick(symbol: Symbol?): Boolean {
        if (photoListener != null) {
            val icon = symbol?.iconImage
            icon?.let {
                if (it.startsWith("riserLayer.photo")) {
                    val normalizedIcon = it.removePrefix("riserLayer.photo")
                    val photoId = normalizedIcon.toLongOrNull()
                    photoId?.let { id ->
                        photoListener?.onIdReceived(id)
                        return true
                    }
                }
            }
        }
        return false
    }

    /**
     * The camera mode is written only when the requested mode differs from the current one.
     */
    override fun onCameraTrackingChanged(newLocationFollowMode: LocationFollowMode) {
        Logger2.info("trackingmode onCameraTrackingChanged from $locationFollowMode to $newLocationFollowMode")
        if (locationFollowMode != newLocationFollowMode) {
            locationComponent?.cameraMode = getLocationModeCode(newLocationFollowMode)
        }
    }

    /**
     * A selected marker is drawn at half opacity; every call also moves the marker to the new
     * position.
     */
    override fun updateMarker(marker: Symbol, location: PackLocation, isMarkerSelected: Boolean) {
        val iconAlpha = if (isMarkerSelected) 0.5f else 1f

        marker.latLng = LatLng(location.latitude.toDouble(), location.longitude.toDouble())
        marker.iconOpacity = iconAlpha
        symbolManager?.update(marker)
    }

    override fun removeMarker(marker: Symbol) {
        removeSymbol(marker)
    }

    /**
     * Checks the map and coordinate range before loading, so no image is fetched for a point that
     * could not be drawn. The pin is added when the bitmap arrives.
     */
    override fun addPhotoMarker(
        lat: Double,
        lon: Double,
        url: String,
        iconSize: Int,
        photoId: Long
    ) {
        if (map == null) {
            return
        }
        if (abs(lat) > 90.0) {
            return
        }
        if (abs(lon) > 180) {
            return
        }
        generateIconBitmapFromPhoto(
            appContext, url,
            iconSize
        ) { result ->
            onPhotoLoaded(lon, lat, photoId, result)
        }
    }

    /**
     * Shades the box between the two corners at half opacity. The ring repeats its first corner to
     * close it: (lat, lon), (lat, lon1), (lat1, lon1), (lat1, lon), (lat, lon).
     */
    override fun drawBoundsFill(
        lat: Double,
        lon: Double,
        lat1: Double,
        lon1: Double
    ) {
        val fillOptions = FillOptions()
        fillOptions.withFillColor("#222222")
        fillOptions.withFillOpacity(0.5f)
        val before =
            listOf(
                listOf(
                    LatLng(lat, lon),
                    LatLng(lat, lon1),
                    LatLng(
                        lat1,
                        lon1
                    ),
                    LatLng(
                        lat1,
                        lon
                    ),
                    LatLng(lat, lon)
                )
            )
        fillOptions.withLatLngs(before)

        fillManager?.create(fillOptions)
    }

    /**
     * Lets the marker group clear its own tracking first, then deletes every symbol and line.
     */
    override fun clearMarkers() {
        markerGroup.clearMarkers()
        clearManagers()
        currentRoute = null
    }

    fun reloadUserIcon() {
        loadUserIcon()
    }

    /**
     * Synchronized so overlapping calls do not both see a null route and create two lines. An
     * empty list is ignored.
     */
    @Synchronized
    fun updateRouteLine(locations: List<LatLng>, reset: Boolean) {
        if (map == null) {
            return
        }
        val size = locations.size
        if (size == 0) {
            return
        }

        // With reset, the old line is deleted, so the points that follow start a new route.
        if (reset) {
            currentRoute?.let {
                lineManager?.delete(it)
            }
            currentRoute = null
        }

        // An existing route is extended by appending to its point list and writing the list back,
        // since the annotation is redrawn only on update.
        currentRoute?.let {
            val points = it.latLngs

            points?.addAll(locations)
            if (points!=null) {
                it.latLngs = points
                lineManager?.update(it)
            }
            return
        }

        val lineOptions = LineOptions()
        lineOptions.withLineColor(ColorUtils.colorToRgbaString(lineColor))
        lineOptions.withLineWidth(strokeWidth)
        lineOptions.withLatLngs(locations)
        currentRoute = lineManager?.create(lineOptions)
        // The START marker is added only when a new route line is created, at its first point.
        locations[0].let {
            addLocationMarker(Location(it.longitude, it.latitude), RouteMarkerType.START)
        }
    }

    /**
     * Places a MEETING_POINT symbol at the coordinate; the date and time do not affect what is
     * drawn.
     */
    override fun addMeetingPoint(lat: Double, lon: Double, date: String, time: String) {
        addLocationMarker(Location(lon, lat), RouteMarkerType.MEETING_POINT)
    }

    companion object
}
