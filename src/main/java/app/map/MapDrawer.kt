/*
 * Defines a map-drawing contract that is generic over marker and polyline types, with default
 * methods that build routes and photo markers from the abstract primitives. The route methods draw
 * the line first, and only when it yields bounds do they add the photo markers and then the start
 * and end markers. drawPhotosInBounds instead re-adds the endpoints and keeps only photos near the
 * given bounds. Icon bitmaps are built asynchronously in the shared scope and returned through
 * callbacks, so cancelScope stops any work that is still pending.
 */
package app.map

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.widget.ImageView
import androidx.annotation.ColorInt
import androidx.annotation.MainThread
import app.datasource.UserRepository2
import com.ixrivik.riserkit.datasource.model.definition.quanomex.PackMember
import app.format.localOrThumbUrl
import com.ixrivik.R
import com.ixrivik.riserkit.model.mapping.Location
import com.ixrivik.riserkit.model.mapping.Photo
import com.ixrivik.util.PlaceholderTransformation
import com.ixrivik.util.DensityUtils
import com.squareup.picasso.Callback
import com.squareup.picasso.Picasso
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.Logger2
import offline.OfflineImage

/**
 * @param L a Polyline on a map
 * @param T a Marker on a map
 */
interface MapDrawer<T, L> {

    /**
     * Shared by both bitmap generators and cancelled by cancelScope; once it is cancelled, new
     * launches in it do not run.
     */
    val scope: CoroutineScope
    val strokeWidth: Float
    /**
     * Passed as the icon size to every addPhotoMarker call made by the default drawing methods.
     */
    val photoIconSize: Int

    fun addLocationMarker(location: Location, type: RouteMarkerType): T?
    fun addPhotoMarker(lat: Double, lon: Double, photoUrl: String, iconSize: Int, photoId: Long)
    /**
     * The bounds are not computed here; the caller supplies them, usually from an earlier
     * drawRoute or drawBlackRoute.
     */
    fun drawPhotosInBounds(locations: List<Location>, bounds: BoundingBox2?, photos: List<Photo>) {
        // With no route or no bounds, nothing is drawn at all, not even the endpoint markers.
        if (locations.isEmpty() || bounds == null) return
        // re-add start and end marker
        addLocationMarker(locations.first(), RouteMarkerType.START)
        addLocationMarker(locations.last(), RouteMarkerType.END)

        photos.forEach { photo ->
            val lat = photo.latitude
            val lon = photo.longitude
            // A pad of 0.01 in the same units as lat and lon lets photos just outside the route's
            // box still show; for maxLat 10, a photo at 10.005 passes and one at 10.01 fails.
            if (isInBounds(lat, lon, bounds, 0.01)) {
                addPhotoMarker(photo.latitude, photo.longitude, photo.localOrThumbUrl, photoIconSize, photo.id)
            }
        }
    }

    /**
     * Returns true if the photo at lat, lon is within the padded boundarys, else false.
     */
    fun isInBounds(lat: Double, long: Double, bounds: BoundingBox2, pad: Double): Boolean {
        // All four checks are strict, so a point lying exactly on a padded edge counts as outside.
        val withinN = lat < bounds.maxLat + pad
        val withinS = lat > bounds.minLat - pad
        val withinE = long < bounds.maxLng + pad
        val withinW = long > bounds.minLng - pad
        return withinN && withinS && withinE && withinW
    }

    // same as drawLine, also adds location markers on top
    fun drawBlackRoute(
            locations: List<Location>,
            photos: List<Photo>
    ): BoundingBox2? {
        if (locations.isEmpty()) return null

        // If drawLine returns no bounds, the method stops before adding any markers and returns
        // null.
        val bounds = drawLine(locations, PolylineStyle(strokeWidth, Color.BLACK), null) ?: return null
        for (photo in photos) {
            addPhotoMarker(photo.latitude, photo.longitude, photo.localOrThumbUrl, photoIconSize, photo.id)
        }
        // The endpoints are added after the photos, so they come last in the drawing order.
        addLocationMarker(locations.first(), RouteMarkerType.START)
        addLocationMarker(locations.last(), RouteMarkerType.END)
        return bounds
    }

    // same as drawLineWithCallback, also adds location markers on top
    fun drawRoute(
            locations: List<Location>,
            photos: List<Photo>
    ): BoundingBox2? {
        if (locations.isEmpty()) return null

        // Same flow as drawBlackRoute, but the line uses lineColor and drawLineWithCallback with
        // no completion callback.
        val bounds = drawLineWithCallback(locations, PolylineStyle(strokeWidth, lineColor), null) ?: return null
        for (photo in photos) {
            addPhotoMarker(photo.latitude, photo.longitude, photo.localOrThumbUrl, photoIconSize, photo.id)
        }
        addLocationMarker(locations.first(), RouteMarkerType.START)
        addLocationMarker(locations.last(), RouteMarkerType.END)
        return bounds
    }

    @get:ColorInt
    val lineColor: Int

    @get:ColorInt
    val darkColor: Int

    /** The rider's profile photo, drawn in the position marker. */
    var userUrl: String?

    /** Told the id of a photo marker the rider taps. */
    var photoListener: IdCallback?

    var followModeListener: ((LocationFollowMode) -> Unit)?

    val locationFollowMode: LocationFollowMode

    fun initMapLayers()

    fun updateLocation(latitude: Double, longitude: Double, accuracy: Float?, bearing: Float?)

    fun onCameraTrackingChanged(newLocationFollowMode: LocationFollowMode)

    fun drawCurrentSectionToAdd(locations: List<Location>)

    fun drawBoundsFill(lat: Double, lon: Double, lat1: Double, lon1: Double)

    fun addMarkerIcon(location: Location, icon: Bitmap, id: String): T?

    fun addMeetingPoint(lat: Double, lon: Double, date: String, time: String)

    fun clearMarkers()

    fun reset()

    fun updatePackMarkers(pack: List<PackMember>, userDataSource: UserRepository2)

    /**
     * Its non-null result is what lets drawRoute go on to add markers.
     */
    fun drawLineWithCallback(locations: List<Location>, style: PolylineStyle, onComplete: ((L?) -> Unit)?): BoundingBox2?
    /*
     Call the callback with parameter of polyline upon completion
     */
    fun drawLine(locations: List<Location>, style: PolylineStyle, onComplete: ((L?) -> Unit)?): BoundingBox2?

    /**
     * Generate an image of an outline with the user's profile picture inside.
     * onComplete is called on the main thread.
     */
    fun generateUserIconBitmapFromPhoto(
        context: Context,
        userUrl: String?,
        size: Int,
        onComplete: ((Bitmap?) -> Unit)
    ) {
        // Picasso's synchronous get() blocks the thread, so the load runs on the IO dispatcher.
        scope.launch(Dispatchers.IO) {
            val pic: Bitmap? = try {

                Picasso.get()
                    .run {
                        // A null or blank URL falls back to the placeholder drawable instead of
                        // failing.
                        if (userUrl.isNullOrBlank()) load(R.drawable.ic_avatar_placeholder)
                        else load(userUrl)
                    }
                    .resize(size, size)
                    .centerCrop()
                    .transform(PlaceholderTransformation(DensityUtils.dpToPx(2), Color.parseColor("#1A1A1A")))
                    .onlyScaleDown()
                    .noFade()
                    .get()
            } catch (e: Exception) {
                // Any load failure is logged and turned into a null bitmap, so onComplete is still
                // called.
                Logger2.error("userUrl onError $userUrl ${e.localizedMessage}")
                null
            }
            // Switches to the main thread before the callback, as the KDoc above promises.
            withContext(Dispatchers.Main) {
                onComplete.invoke(pic)
            }
        }
    }

    /**
     * Generate an image with the photo inside.
     */
    fun generateIconBitmapFromPhoto(
        context: Context,
        url: String,
        size: Int,
        onComplete: ((Bitmap?) -> Unit)
    ) {
        // An empty URL is answered at once on the caller's thread, without launching anything.
        if (url.isEmpty()) {
            onComplete.invoke(null)
            return
        }
        scope.launch {
            // The result handed back is the OfflineImage's bitmap, captured through the ImageView
            // it is attached to, not a bitmap returned by Picasso.
            val op = OfflineImage(context.applicationContext)
            val imageView = ImageView(context)
            op.attach(imageView)

            Picasso.get()
                .load(url)
                .resize(size, size)
                .centerCrop()
                .noFade()
                .into(imageView, object : Callback {
                    // Picasso errors yield null; this callback does not switch threads.
                    override fun onError(e: Exception) {
                        onComplete.invoke(null)
                    }

                    override fun onSuccess() {
                        onComplete.invoke(op.bitmap)
                    }
                })
        }
    }

    @MainThread
    fun cancelScope() {
        // Cancelling the shared scope means callbacks from coroutines that are still pending may
        // never be called.
        scope.cancel()
    }

    /**
     * The type of photoListener, which is given the id of a tapped photo marker.
     */
    interface IdCallback {
        fun onIdReceived(id: Long)
    }

}
