package com.ixrivik.ui.heatmap

import android.content.Intent
import backend.AppBackend
import backend.idleUntil
import com.ixrivik.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.maplibre.android.maps.MapLibreMap
import org.maplibre.android.maps.MapView
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The heatmap (opened from the debug screen) zooms to the area of the user's trips. */
@RunWith(RobolectricTestRunner::class)
class HeatmapTest {
    companion object {
        @JvmStatic @BeforeClass
        fun backend() = AppBackend.start()
    }

    @Test
    fun mapZoomsToTheRiddenArea() {
        val app = RuntimeEnvironment.getApplication()
        val userId = AppBackend.signUp()
        AppBackend.call("POST", "users/$userId/trips", """{"title":"Alps","privacy":"public","bike_id":7,"date":"2025-05-04T09:00:00.000Z","main_section":{"distance":60000,
            "locations":[{"latitude":47.0,"longitude":11.0},{"latitude":47.2,"longitude":11.4},{"latitude":47.4,"longitude":11.6}]}}""")
        val screen = Robolectric.buildActivity(HeatmapActivity::class.java, Intent(app, HeatmapActivity::class.java)).setup().get()
        var map: MapLibreMap? = null
        screen.findViewById<MapView>(R.id.placePickerMap).getMapAsync { map = it }
        assertTrue(idleUntil { map?.cameraPosition?.target?.let { it.latitude > 47.0 } == true })
        assertEquals(47.2, map!!.cameraPosition.target!!.latitude, 0.01)
        assertEquals(11.3, map!!.cameraPosition.target!!.longitude, 0.01)
    }
}
