/*
 * Shows one downloaded offline region on a map, chosen by the id in the start intent, and lets the
 * user delete it. Nothing is looked up until the map controller reports the map ready. Then the
 * full region list is fetched, the matching id is picked, and the region's name, bounds and
 * storage size are shown. Area and size arrive separately, and each stores its text before
 * rebuilding the combined title label, so either order works. Lifecycle callbacks are forwarded to
 * the map view, and a successful delete closes the screen.
 */
package com.ixrivik.ui.offlineMap

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.format.Formatter
import android.view.Menu
import android.view.MenuItem

import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil

import app.binding.MapBinding
import app.environment.RiserKitEnvironment
import app.environment.EventTracker2 as EventTracker
import app.map.BoundingBox2
import app.map.MapCameraController
import app.ui.ensureLoggedIn
import app.ui.setupToolbar
import app.ui.showError

import com.ixrivik.R
import com.ixrivik.riserkit.usertracking.userevents.OfflineMapDelete
import com.ixrivik.riserkit.usertracking.userevents.OfflineMapDetailShow
import offline.OfflineRegionManager
import app.location2.OfflineManager2
import com.ixrivik.util.DensityUtils
import com.ixrivik.util.createProgressDialog
import com.ixrivik.util.showConfirmDialog

import logging.Logger2 as Logger

import org.maplibre.android.geometry.LatLng

class OfflineRegionAreaActivity : AppCompatActivity(), OfflineManager2.OfflineRegionListener {

    companion object {
        private const val KEY_ID = "KEY_ID"

        fun start(context: Context, id: String) {
            val intent = Intent(context, OfflineRegionAreaActivity::class.java).apply {
                putExtra(KEY_ID, id)
                // This flag is required when start is called from a context that is not an
                // Activity.
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }

    /**
     * regionStore holds the unit formatter and is only used to format the area in
     * showRegionBounds.
     */
    private val regionStore = RiserKitEnvironment.current.getUnitFormatter()
    private val regionManager = RiserKitEnvironment.current.offlineRegionManager
    private lateinit var binding: MapBinding
    private var selectedRegion: OfflineManager2.OfflineRegion2? = null
    /**
     * 80 dp converted to pixels, used both as the controller's base padding and as the padding
     * when animating to the region bounds.
     */
    private val paddingPx = DensityUtils.dpToPx(80)
    /**
     * Both texts start empty, so the first label update shows only the part that has already
     * arrived.
     */
    private var areaText: String = ""
    private var sizeText: String = ""
    lateinit var mapBoxController: MapCameraController

    override fun onCreate(savedInstanceState: Bundle?) {
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_offline_region_area)
        binding.detailLocationMap.onCreate(savedInstanceState)
        ensureLoggedIn()

        setupToolbar(binding.toolbar, true)

        // A missing id ends the activity before the map controller is created.
        val id = intent.getStringExtra(KEY_ID) ?: run {
            finish()
            return
        }
        // The region lookup waits for this ready callback so that camera calls only run once the
        // map is loaded.
        mapBoxController = MapCameraController(binding.detailLocationMap) {
            onMapReady(id)
        }

        EventTracker.track(OfflineMapDetailShow.INSTANCE)
    }

    override fun onDestroy() {
        super.onDestroy()
        regionManager.removeListener(this)
        // The controller is missing when onCreate finished early without a region id
        if (::mapBoxController.isInitialized) {
            mapBoxController.release()
        }
        binding.detailLocationMap.onDestroy()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        binding.detailLocationMap.onSaveInstanceState(outState)
    }

    override fun onLowMemory() {
        super.onLowMemory()
        binding.detailLocationMap.onLowMemory()
    }

    override fun onStart() {
        super.onStart()
        binding.detailLocationMap.onStart()
    }

    override fun onResume() {
        super.onResume()
        binding.detailLocationMap.onResume()
    }

    override fun onPause() {
        super.onPause()
        binding.detailLocationMap.onPause()
    }

    override fun onStop() {
        super.onStop()
        binding.detailLocationMap.onStop()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.offline_area, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                // Respond to the action bar's Up/Home button
                onBackPressed()
                true
            }
            R.id.delete_region -> {
                // With no region loaded yet, the item is reported as unhandled and nothing
                // happens; unknown items still return true.
                val region = selectedRegion ?: return false
                showConfirmDialog(
                    title = getString(R.string.Are_you_sure_you_want_to_delete_this_offline_map),
                    positiveText = getString(R.string.Delete),
                    action = {
                        startDelete(region)
                    },
                )
                true
            }
            else -> true
        }
    }

    private fun onSizeLoaded(stats: OfflineManager2.OfflineRegionStats?) {
        if (stats == null) {
            return
        }

        // formatShortFileSize turns the byte count into a short localized string; null stats leave
        // the size part of the label blank.
        sizeText = Formatter.formatShortFileSize(applicationContext, stats.size)
        updateLabel()
    }

    private fun onMapReady(id: String) {
        mapBoxController.basePadding(paddingPx, paddingPx)
        regionManager.listRegions({ regions ->
            onRegionsFound(id, regions)
        }, { error ->
            onLoadFailure(error)
        })
    }

    private fun onRegionsFound(id: String, regions: List<OfflineManager2.OfflineRegion2>) {
        // A linear search for the intent's id; if no region matches, an error is shown and the
        // screen closes.
        val region = regions.firstOrNull { it.id == id }
        if (region == null) {
            showError(Error())
            finish()
            return
        }
        showRegion(region)
    }

    private fun onLoadFailure(error: Error) {
        showError(Error())
        finish()
    }

    private fun startDelete(region: OfflineManager2.OfflineRegion2) {
        // The same dialog goes to both callbacks. Success closes the screen, while failure leaves
        // it open and shows the error.
        val please = createProgressDialog(null, getString(R.string.Processing))

        regionManager.deleteRegion(region, {
            onDeleteSuccess(please)
        }, {
            onDeleteFailure(please, it)
        })
    }

    private fun onDeleteSuccess(please: Dialog) {
        EventTracker.track(OfflineMapDelete.INSTANCE)
        please.hide()

        finish()
    }

    private fun onDeleteFailure(
        please: Dialog,
        it: Error,
    ) {
        showError(it)
        please.hide()
    }

    private fun updateLabel() {
        binding.titleText.text = "$areaText -- $sizeText"
    }

    /**
     * The listener callbacks only log; progress and errors do not change the screen.
     */
    override fun onError(error: Error) {
        Logger.warn(error.localizedMessage)
    }

    override fun onProgress(
        id: String,
        progress: Int,
    ) {
        Logger.debug("status '$id': $progress")
    }

    fun showRegion(region: OfflineManager2.OfflineRegion2) {
        supportActionBar?.title = region.name
        selectedRegion = region
        // Stats come back asynchronously through onSizeLoaded, independent of the bounds drawn
        // below.
        regionManager.getRegionStats(region) {
            onSizeLoaded(it)
        }

        if (!isFinishing) {
            runOnUiThread {
                showRegionBounds(region)
            }
        }
    }

    private fun showRegionBounds(region: OfflineManager2.OfflineRegion2) {
        mapBoxController.camera.setBounds(
            region.latNorth,
            region.lonWest,
            region.latSouth,
            region.lonEast,
        )
        mapBoxController.animateToBounds(BoundingBox2(region.latNorth, region.lonWest, region.latSouth, region.lonEast), paddingPx)
        // Width is the distance along the equator between the two longitudes, and height is the
        // distance along longitude 0 between the two latitudes, both in metres as returned by
        // distanceTo. Their product is passed to formatArea. Example: a 1° by 1° box gives about
        // 111 km by 111 km, or roughly 12,400 km², whatever latitude the box sits at.
        val width = LatLng(0.0, region.lonWest).distanceTo(LatLng(0.0, region.lonEast))
        val height = LatLng(region.latNorth, 0.0).distanceTo(LatLng(region.latSouth, 0.0))
        areaText = regionStore.formatArea(width * height)
        updateLabel()
    }
}
