/*
 * Prepares the content of a trip-sharing screen. loadBaseInfo reads a trip and its section's
 * locations, optionally drops 500 m from each end, and returns the trip's text values with two
 * rendered route bitmaps. loadInfos runs in viewModelScope and first emits picture states in
 * ShareItemFactory order, with the map entry left null. When locations exist, it then renders a
 * MapLibre snapshot framed on the route, draws the track over a gradient, writes the result to a
 * cache PNG and emits the list again with the map entry filled. The UI reads these states only
 * through the StateFlow returned by getShareImages.
 */
package com.ixrivik.ui.tripshare

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.CornerPathEffect
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Shader
import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.datasource.LocationRepository
import app.datasource.TripRepository
import app.format.formatDateShort
import app.format.getSectionDetails
import app.format.getSectionNameLabel
import app.format.getSectionSubtitle
import app.location2.RouteBitmapRenderer
import app.location2.RouteBitmapRenderer.Companion.DrawStyle
import app.location2.UnitFormatter
import com.ixrivik.riserkit.model.mapping.Location
import java.io.File
import java.io.FileOutputStream
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeout
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine
import logging.Logger2
import org.maplibre.android.geometry.LatLng
import org.maplibre.android.geometry.LatLngBounds
import org.maplibre.android.maps.Style
import org.maplibre.android.snapshotter.MapSnapshot
import org.maplibre.android.snapshotter.MapSnapshotter

class TripShareViewModel(private val tripRepository: TripRepository, private val locationRepository: LocationRepository, private val unitConverter: UnitFormatter): ViewModel() {
    /**
     * Result of loadBaseInfo; both bitmaps are null when the trip has no section, and shareUrl is
     * empty when the trip has no social share URL.
     */
    data class ShareInfo(
        val tripName: String,
        val tripDate: String,
        val routeImage: Bitmap?,
        val routePortraitImage: Bitmap?,
        val distance: UnitFormatter.UnitWithValue,
        val duration: UnitFormatter.UnitWithValue,
        val climb: UnitFormatter.UnitWithValue,
        val shareUrl: String,
    )


    // State flow for async data

    private val shareImageStates = MutableStateFlow<List<ShareImageState>>(emptyList())

    /**
     * In loadInfos, a null picture marks the map entry until the snapshot finishes or fails.
     */
    data class ShareImageState(val id: Long, val picture: SharePicture?)

    /**
     * The map outcome is either MapPicture, holding a file Uri, or MapErrorPicture, holding the
     * failure, which includes a timeout.
     */
    sealed class SharePicture {
        data object RoutePortraitPicture: SharePicture()
        data class ImagePicture(val url: String, val aiGenerated: Boolean): SharePicture()
        data class MapPicture(val mapImage: Uri): SharePicture()
        data class MapErrorPicture(val error: Throwable): SharePicture()
    }

    /**
     * Top and bottom pads are percentages of the latitude span, while yAxisPad is a percentage of
     * the longitude span added on both east and west. Example: with a latitude span of 0.1,
     * bottomPad 70 and topPad 10, south moves down 0.07 and north moves up 0.01; with a longitude
     * span of 0.2 and yAxisPad 20, each side widens by 0.04.
     */
    private fun padBounds(bounds: LatLngBounds, yAxisPad: Double, topPad: Double, bottomPad: Double): LatLngBounds {
        val latPad = bounds.latitudeNorth - bounds.latitudeSouth
        val lonPad = (bounds.longitudeEast - bounds.longitudeWest) * yAxisPad / 100

        val newSW = LatLng(bounds.latitudeSouth - (latPad * bottomPad / 100), bounds.longitudeWest - lonPad)
        val newNE = LatLng(bounds.latitudeNorth + (latPad * topPad / 100), bounds.longitudeEast + lonPad)

        return LatLngBounds.Builder()
            .include(newSW)
            .include(newNE)
            .build()
    }

    /**
     * Coordinates are normalized by RouteBitmapRenderer before rendering; the default style draws
     * a smoothed path.
     */
    private fun createRouteBitmap(locations: List<Location>, style: DrawStyle = DrawStyle(smoothPath = true)): Bitmap {
        val normalizedLocations = RouteBitmapRenderer.normalizeCoordinates(locations)

        return RouteBitmapRenderer.renderBitmap(normalizedLocations, style)
    }

    // Drops the first and last 500 m of travelled distance from the track
    private fun trimTrackEnds(locations: List<Location>): List<Location> {
        // The first comparison is the first point against itself, which adds 0, so startIndex is
        // the first point whose cumulative distance from the start exceeds 500 m. first() and
        // last() throw on an empty list, so both callers check isNotEmpty first.
        var from = locations.first()

        var totalDistance = 0F
        val startIndex = locations.indexOfFirst { location ->
            val result = FloatArray(1)
            android.location.Location.distanceBetween(from.latitude, from.longitude, location.latitude, location.longitude, result)

            totalDistance += result[0]
            from = location

            totalDistance > 500
        }

        var endTo = locations.last()

        totalDistance = 0F
        // The same walk runs on the reversed list, and the index is mapped back with lastIndex
        // minus the reversed index. Example: 20 points 100 m apart give startIndex 6 and endIndex
        // 19 - 6 = 13, so subList keeps indices 6 to 12.
        val endIndex = locations.lastIndex - locations.reversed().indexOfFirst { location ->
            val result = FloatArray(1)
            android.location.Location.distanceBetween(endTo.latitude, endTo.longitude, location.latitude, location.longitude, result)

            totalDistance += result[0]
            endTo = location

            totalDistance > 500f
        }

        // Tracks too short to trim from both ends, where the indices do not cross, come back
        // unchanged.
        return if (startIndex > -1 && endIndex > -1 && startIndex < endIndex) {
            locations.subList(startIndex, endIndex)
        } else {
            locations
        }
    }

    /**
     * Always writes to the same cacheDir file, so each call replaces the previous map image. PNG
     * is lossless, so the quality value 100 has no effect.
     */
    private fun writeMapImage(context: Context, bitmap: Bitmap): Uri {
        val mapImage = File(context.cacheDir, "mapBg.png")

        if (mapImage.exists()) {
            mapImage.delete()
        }

        mapImage.createNewFile()

        FileOutputStream(mapImage).use { out ->
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)
        }

        return Uri.fromFile(mapImage)
    }

    /**
     * Suspends until the snapshotter calls back. A ready snapshot resumes with the route drawn on
     * it, and an error resumes with an Exception carrying the error text. The 1080x1920 image is
     * framed on every location, padded by 70% below and 10% above the route and by 20% of the
     * width on each side.
     */
    private suspend fun captureMapSnapshot(context: Context, locations: List<Location>): Bitmap = suspendCancellableCoroutine { continuation ->
        val boundsBuilder = LatLngBounds.Builder()

        // map is used only to feed each point into the bounds builder; its result is discarded.
        locations.map { location ->
            boundsBuilder.include(LatLng(location.latitude, location.longitude))
        }

        val bounds = padBounds(boundsBuilder.build(), 20.0, 10.0, 70.0)

        val options = MapSnapshotter.Options(1080, 1920)
            .withStyleBuilder(Style.Builder().fromUri("https://tiles.maps.example/styles/navigation/style.json"))
            .withRegion(bounds)
            .withLogo(false)
            .withAttribution(false)

        Logger2.tree.info("[TripShare] Prepare map snapshot")

        MapSnapshotter(context, options).start(object : MapSnapshotter.SnapshotReadyCallback {
            override fun onSnapshotReady(snapshot: MapSnapshot) {
                Logger2.tree.info("[TripShare] Get map share image snapshot")
                val bmp = drawRoute(snapshot, locations)

                Logger2.tree.info("[TripShare] Finished drawing on map share imagea")
                continuation.resume(bmp)
            }
        },
            object : MapSnapshotter.ErrorHandler {
                override fun onError(error: String) {
                    Logger2.tree.error("[TripShare] Failed to get map image -> $error")
                    continuation.resumeWithException(Exception(error))
                }
            })
    }

    /**
     * Draws onto the snapshot's own bitmap and returns that same object.
     */
    private fun drawRoute(snapshot: MapSnapshot, locations: List<Location>): Bitmap {
        val bmp = snapshot.bitmap

        val c = Canvas(bmp)
        val paint = Paint().apply {
            style = Paint.Style.FILL
            strokeWidth = 10f
            color = Color.WHITE
            style = Paint.Style.STROKE
            isDither = true
            strokeJoin = Paint.Join.ROUND
            strokeCap = Paint.Cap.ROUND
            pathEffect = CornerPathEffect(10f)
            isAntiAlias = true
            setShadowLayer(12.0f, 0f, 0f, Color.parseColor("#222222"))
        }

        val path = android.graphics.Path()

        c.drawBitmap(bmp, 0f, 0f, null)

        // A horizontal black gradient, more opaque at the left edge, is painted over the whole map
        // before the path so the white route stays on top of it.
        val grad = LinearGradient(
            0F, 0F, bmp.width.toFloat(), 0F,
            Color.parseColor("#9E000000"), Color.parseColor("#1A000000"),
            Shader.TileMode.CLAMP
        )

        val p = Paint(Paint.ANTI_ALIAS_FLAG)
        p.shader = grad

        c.drawRect(0F, 0F, bmp.width.toFloat(), bmp.height.toFloat(), p)

        // Each location is projected to snapshot pixels; the first point starts the path and every
        // later point extends it with a straight segment, softened by the paint's
        // CornerPathEffect.
        for (i in locations.indices) {
            val latLng = LatLng(locations[i].latitude, locations[i].longitude)
            val point = snapshot.pixelForLatLng(latLng)

            if (i == 0) {
                path.moveTo(point.x, point.y)
            } else {
                path.lineTo(point.x, point.y)
            }
        }

        c.drawPath(path, paint)

        return bmp
    }

    /**
     * Read-only view of the states emitted by loadInfos.
     */
    fun getShareImages(): StateFlow<List<ShareImageState>> = shareImageStates.asStateFlow()

    /**
     * Suspends on the repository calls and renders both bitmaps on the calling coroutine. The
     * bitmaps use the same locations but differ in style: the portrait version uses a fixed colour
     * and no shadow.
     */
    suspend fun loadBaseInfo(tripId: Long): ShareInfo {
        val trip = tripRepository.trip(tripId)

        val locations = when (val section = trip.section) {
            null -> null
            else -> locationRepository.getLocations(section.id, true, false)
        }?.let { originalLocations ->
            if (trip.truncateTails && originalLocations.isNotEmpty()) {
                trimTrackEnds(originalLocations)
            } else {
                originalLocations
            }
        }

        val routeImage = locations?.let { createRouteBitmap(it) }

        val portraitImage = locations?.let {
            val portraitStyle = DrawStyle(
                color = Color.parseColor("#3E8DBA"),
                smoothPath = true,
                shadow = null,
            )

            createRouteBitmap(it, portraitStyle)
        }

        // Distance, duration and climb come from these trip helpers as they stand; only the
        // duration is later wrapped with the unit "hrs".
        val distance = trip.getSectionDetails(unitConverter)

        val duration = trip.getSectionSubtitle(unitConverter)

        val climb = trip.getSectionNameLabel(unitConverter)

        val tripDate = trip.formatDateShort(unitConverter)

        return ShareInfo(
            tripDate = tripDate,
            tripName = trip.title,
            routeImage = routeImage,
            routePortraitImage = portraitImage,
            distance = distance,
            duration = UnitFormatter.UnitWithValue(duration, "hrs"),
            shareUrl = trip.socialShareUrl ?: "",
            climb = climb,
        )
    }

    /**
     * Returns immediately; the results arrive through shareImageStates. Any exception outside the
     * map task is only logged, so a failure before the first emit leaves the previous list in
     * place.
     */
    fun loadInfos(tripId: Long, context: Context) {
        viewModelScope.launch {
            try {
                val trip = tripRepository.trip(tripId)
                val section = trip.section
                // Fetches locations with other flags than loadBaseInfo and applies the same
                // optional end trimming.
                val locations = section?.let { section ->
                    locationRepository.getLocations(section.id, false, false).let {
                        if (trip.truncateTails && it.isNotEmpty()) trimTrackEnds(it) else it
                    }
                }
                val photos = section?.photos.orEmpty()
                val photoById = photos.associateBy { it.id }
                // LinkedHashMap keeps the factory's order, and assigning to an existing key later
                // keeps that entry's position, so the second emit keeps the first list's layout.
                val states = LinkedHashMap<Long, SharePicture?>()

                ShareItemFactory.buildItems(
                    hasMapAndRoute = !locations.isNullOrEmpty(),
                    photoIds = photos.map { it.id },
                ).forEach { item ->
                    states[item.id] = when (item.kind) {
                        ShareItemFactory.ShareKind.Map -> null
                        ShareItemFactory.ShareKind.RoutePortrait -> SharePicture.RoutePortraitPicture
                        // getValue throws if the factory returns a photo id missing from photos;
                        // the outer catch then stops the load before anything is emitted.
                        ShareItemFactory.ShareKind.Photo -> photoById.getValue(item.id).toPhotoItem()
                    }
                }

                // Emitted before the map work so photos and the route portrait appear without
                // waiting for the snapshot.
                shareImageStates.emit(states.map { (id, picture) -> ShareImageState(id, picture) })

                if (locations == null || locations.isEmpty()) {
                    return@launch
                }

                Logger2.tree.info("[TripShare] Start map share image creation")

                // Runs inside the launch scope, and its own catch turns any snapshot or file
                // failure into MapErrorPicture instead of failing the parent.
                val mapTask = async {
                    try {
                        val bmp = captureMapSnapshot(context, locations)

                        Logger2.tree.info("[TripShare] Get map share image background")

                        val uri = writeMapImage(context, bmp)

                        Logger2.tree.info("[TripShare] Get map share image background uri")

                        SharePicture.MapPicture(uri)
                    } catch (e: Exception) {
                        Logger2.tree.error(e, "[TripShare] Failed to create map share image")
                        SharePicture.MapErrorPicture(e)
                    }
                }

                // Waiting stops after 10 seconds; the timeout exception is turned into
                // MapErrorPicture, just like a failure inside the task.
                val image = try {
                    withTimeout(TimeUnit.SECONDS.toMillis(10L)) {
                        mapTask.await()
                    }
                } catch (e: Exception) {
                    SharePicture.MapErrorPicture(e)
                }

                Logger2.tree.warn("[TripShare] map result is error ${image is SharePicture.MapErrorPicture}")

                // The map result is stored under Long.MIN_VALUE. It replaces an existing entry
                // with that id in place; otherwise it is added at the end of the list.
                states[Long.MIN_VALUE] = image
                shareImageStates.emit(states.map { (id, picture) -> ShareImageState(id, picture) })
            } catch (e: Exception) {
                Logger2.tree.error(e, "Failed to load data for trip sharing")
            }
        }
    }

    companion object
}
