/*
 * Lets the user pick a rectangular map area, shows an estimated download size for it, and saves it
 * as an offline region after asking for a title. The map view in the layout receives every
 * Activity lifecycle callback forwarded from here. Once the camera controller's setup lambda runs,
 * both camera moves and AreaPicker point changes call updateSelection. That method converts the
 * picker's two screen points into map coordinates stored in point1 and point2. The download menu
 * item opens a title dialog whose confirm button builds the region from those stored points,
 * registers it with the offline manager, tracks a success event and closes the screen.
 */
package com.ixrivik.ui.offlineMap

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.EditText
import android.widget.FrameLayout
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import com.ixrivik.R
import com.ixrivik.map.offline.AreaPicker
import com.ixrivik.riserkit.model.mapping.UserSettings
import com.ixrivik.riserkit.usertracking.userevents.OfflineMapCreateShow
import com.ixrivik.riserkit.usertracking.userevents.OfflineMapCreateSuccess
import com.ixrivik.util.DensityUtils
import com.ixrivik.util.hideKeyboard
import app.binding.AreaPickerBinding
import androidx.appcompat.app.AlertDialog
import app.environment.EventTracker2
import app.environment.RiserKitEnvironment
import java.util.UUID
import app.map.CameraController
import app.map.MapCameraController
import app.location2.OfflineManager2
import offline.OfflineSizeFormatter
import app.location2.UnitFormatter
import org.maplibre.android.geometry.LatLng
import org.maplibre.android.geometry.LatLngBounds
import app.ui.ensureLoggedIn
import app.ui.setupToolbar
class OfflineRegionSelectionActivity : AppCompatActivity(), AreaPicker.Listener {
    private lateinit var binding: AreaPickerBinding
    private lateinit var mapBoxController: MapCameraController
    /**
     * Selection corners in map coordinates; they keep their LatLng() defaults until
     * updateSelection has run with a projection available.
     */
    private var point1 = LatLng()
    private var point2 = LatLng()
    /**
     * Whole square kilometres of the last computed area, sent with the success event; integer
     * division truncates, so 2,500,000 m² gives 2.
     */
    private var estimatedSizeMb = 0

    private val unitFormatter: UnitFormatter = RiserKitEnvironment.current.getUnitFormatter()
    private val offlineRegionManager: OfflineManager2 = RiserKitEnvironment.current.offlineRegionManager

    override fun onPointsChanged() {
        updateSelection()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_offline_region_selector)
        binding.detailLocationMap.onCreate(savedInstanceState)
        ensureLoggedIn()
        setupToolbar(binding.toolbar, true)

        supportActionBar?.run {
            setTitle(getString(R.string.Select_area))
        }

        // The lambda zooms to the last known location at zoom 10 when one exists, hooks camera
        // moves and the picker to updateSelection, and computes an initial estimate.
        mapBoxController = MapCameraController(binding.detailLocationMap) {
            val location = RiserKitEnvironment.current.locationRepository.location.value
            if (location != null) {
                mapBoxController.zoomToLocation(location.latitude, location.longitude, 10F)
            }
            mapBoxController.map?.apply {
                this.addOnCameraMoveListener {
                    updateSelection()
                }
            }

            updateSelection()
            binding.areaPicker.listener = this@OfflineRegionSelectionActivity
        }

        EventTracker2.track(
            OfflineMapCreateShow.INSTANCE
        )
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.offline_area_selection, menu)
        return true
    }

    override fun onDestroy() {
        super.onDestroy()
        binding.detailLocationMap.onDestroy()
    }

    override fun onLowMemory() {
        super.onLowMemory()
        binding.detailLocationMap.onLowMemory()
    }

    /**
     * Download opens the title dialog and still returns the superclass result; Home goes through
     * the back dispatcher so registered back callbacks run.
     */
    override fun onOptionsItemSelected(item: MenuItem) =
        when (item.itemId) {
            R.id.download_area -> {
                showTitleDialog()
                super.onOptionsItemSelected(item)
            }
            android.R.id.home -> {
                onBackPressedDispatcher.onBackPressed()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }

    override fun onPause() {
        super.onPause()
        binding.detailLocationMap.onPause()
    }

    override fun onResume() {
        super.onResume()
        binding.detailLocationMap.onResume()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        binding.detailLocationMap.onSaveInstanceState(outState)
    }

    override fun onStart() {
        super.onStart()
        binding.detailLocationMap.onStart()
    }

    override fun onStop() {
        super.onStop()
        binding.detailLocationMap.onStop()
    }

    private fun updateSelection() {
        // Without a projection nothing can be converted, so the stored points keep their previous
        // values.
        val projection = mapBoxController.map?.projection ?: return
        point1 = projection.fromScreenLocation(binding.areaPicker.point1)
        point2 = projection.fromScreenLocation(binding.areaPicker.point2)

        showSizeEstimate(point1, point2)
    }

    private fun showSizeEstimate(fromPoint: LatLng, toPoint: LatLng) {
        // Width and height are measured separately along the equator and the zero meridian, so the
        // area is a rectangle spanning the same longitude and latitude differences; corners 1°
        // apart each way give roughly 111 km by 111 km.
        val distanceLng = LatLng(0.0, fromPoint.longitude)
            .distanceTo(LatLng(0.0, toPoint.longitude))
        val distanceLat = LatLng(fromPoint.latitude, 0.0)
            .distanceTo(LatLng(toPoint.latitude, 0.0))
        val areaM2 = distanceLat * distanceLng

        // rough download size estimate derived from the selected area
        val roughTileCount = areaM2 / 1E6
        // Each square kilometre counts as one tile of 62,300 bytes, so about 12,321 km² estimates
        // about 767.6 million bytes.
        val bytesPerTile = 62300L
        val bytesPerRegion = bytesPerTile * roughTileCount
        estimatedSizeMb = areaM2.toInt() / 1000000

        // The label shows the estimated size next to the free space on the device.
        binding.label.text =
            getString(
                R.string.Downloads_may_take_up_to__00251_0040__You_have__00252_0040_available,
                OfflineSizeFormatter.formatSize(bytesPerRegion.toLong()),
                OfflineSizeFormatter.formatAvailableSpace(),
            )
    }

    private fun showTitleDialog() {
        val builder = AlertDialog.Builder(this)

        val editText = EditText(this).apply {
            hint = getString(R.string.Title)
        }

        val layout = FrameLayout(this).apply {
            setPadding(DensityUtils.dpToPx(16), 0, DensityUtils.dpToPx(16), 0)
            addView(editText, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        }

        // Confirming hides the keyboard and creates the region with whatever title was typed, an
        // empty one included; cancelling only hides the keyboard.
        builder
            .setTitle(getString(R.string.Enter_a_title_for_the_offline_region))
            .setView(layout)
            .setPositiveButton(getString(R.string.Download)) {
                dialog, _ ->
                hideKeyboard(editText)
                createRegion(editText.text.toString())
            }
            .setNegativeButton(getString(R.string.Cancel)) {
                dialog, _ ->
                hideKeyboard(editText)
            }

        builder.create().apply {
            // Asking for a visible soft input before show lets the keyboard open together with the
            // focused title field.
            window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)
            show()
            editText.requestFocus()
        }
    }

    /**
     * Read lazily because resources are only usable once the Activity is attached.
     */
    private val density by lazy { resources.displayMetrics.density }

    private fun createRegion(name: String) {
        val id = UUID.randomUUID().toString()
        // The builder sorts the two corners, so the picker's points may be in any screen order and
        // the region still gets correct north, south, east and west edges.
        val bounds = LatLngBounds.Builder()
            .include(point1)
            .include(point2)
            .build()

        // A fresh random id keeps each saved region distinct even when titles repeat; size stays
        // null here.
        val region = OfflineManager2.OfflineRegion2(
            id = id,
            name = name,
            latNorth = bounds.latitudeNorth,
            lonEast = bounds.longitudeEast,
            latSouth = bounds.latitudeSouth,
            lonWest = bounds.longitudeWest,
            size = null
        )

        // The region is registered with the terrain style and the screen density.
        offlineRegionManager.setRegionAttribute(region, mapStyleUrl, density)
        EventTracker2.track(
            OfflineMapCreateSuccess(estimatedSizeMb)
        )
        // Finishing returns to the caller right after the region is handed to the manager.
        finish()
    }

    private val mapStyleUrl = UserSettings.MapType.terrain.url

    companion object {
        /**
         * Starts the screen with a plain intent carrying no extras.
         */
        fun start(context: Context) {
            val intent = Intent(context, OfflineRegionSelectionActivity::class.java)
            context.startActivity(intent)
        }
    }
}
