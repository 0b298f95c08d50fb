package tracking

import android.content.Context
import android.speech.tts.TextToSpeech
import app.localstore.GeofenceSharedPrefStore
import app.location.TrackingListener
import com.ixrivik.riserkit.datasource.model.definition.Geofence
import com.ixrivik.riserkit.model.mapping.Location
import logging.Logger2

/**
 * Announces the given text when the rider enters one of the stored geofences (noise-reduced
 * zones); the next announcement needs the rider to have left all of them first.
 */
class GeofenceChecker(context: Context, private val announcement: String) : TrackingListener {

    private val geofences: List<Geofence> = GeofenceSharedPrefStore(context).loadGeofences()
    private var ttsReady = false
    private val tts: TextToSpeech = TextToSpeech(context) { status -> ttsReady = status == TextToSpeech.SUCCESS }
    private var inside = false

    override fun setUpdateInterval(interval: Long) {
        // no op
    }

    override fun start(startTime: Long) {
        inside = false
    }

    override fun pushLocation(location: Location) {
        if (!location.valid) return
        val nowInside = geofences.any { contains(it.getGeo(), location.latitude, location.longitude) }
        if (nowInside && !inside) {
            Logger2.instance.debug("entered geofence")
            if (ttsReady) {
                tts.speak(announcement, TextToSpeech.QUEUE_ADD, null, "geofence")
            }
        }
        inside = nowInside
    }

    override fun stop() {
        inside = false
    }

    override fun destroy() {
        tts.shutdown()
    }

    companion object {
        /**
         * The bounding box first, then a ray cast over the polygon's corners.
         */
        fun contains(geometry: Geofence.GeofenceGeometry, lat: Double, lon: Double): Boolean {
            val (low, high) = geometry.boundingBox
            if (lat < minOf(low.lat, high.lat) || lat > maxOf(low.lat, high.lat) ||
                lon < minOf(low.lon, high.lon) || lon > maxOf(low.lon, high.lon)) {
                return false
            }
            val points = geometry.coordinates
            var result = false
            var j = points.size - 1
            for (i in points.indices) {
                val a = points[i]
                val b = points[j]
                if ((a.lat > lat) != (b.lat > lat) &&
                    lon < (b.lon - a.lon) * (lat - a.lat) / (b.lat - a.lat) + a.lon) {
                    result = !result
                }
                j = i
            }
            return result
        }
    }
}
