/*
 * Shows a heatmap for the cached user on a map view and forwards the activity's lifecycle
 * callbacks to that map view. onCreate binds the layout and calls setUpViews, which builds the
 * camera controller; the callback given to that controller starts the heatmap fetch through the
 * view model. While the activity is started, two collectors run: one shows the user's name and
 * icon, and the other adds the heatmap layer each time the view model state changes and a map
 * style is loaded. A separate one-shot coroutine waits for a state with a bounding box and fits
 * the camera to it.
 */
package com.ixrivik.ui.heatmap

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.binding.MainMapBinding
import app.datasource.RiserClient
import app.environment.RiserKitEnvironment
import app.format.getDisplayName
import logging.Logger2 as Logger
import app.map.MapCameraController
import app.ui.MapTypePickerDialog
import app.ui.setupToolbar
import app.ui.showActivityThrowable
import app.viewmodel.ViewModelFactory
import com.ixrivik.R
import com.ixrivik.riserkit.model.mapping.UserType
import com.ixrivik.util.DensityUtils
import com.ixrivik.util.showListDialog
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

class HeatmapActivity : AppCompatActivity() {

    private val viewModel: HeatmapViewModel by viewModels { createViewModelFactory() }
    /**
     * Read lazily on first use, so a missing cached id throws only when the id is first needed,
     * not at construction.
     */
    private val userId: Long by lazy { readUserId() }
    /**
     * Assigned in setUpViews during onCreate; onDestroy calls release on it, so it must be
     * assigned before destruction.
     */
    private lateinit var mapBoxController: MapCameraController
    private lateinit var binding: MainMapBinding

    /**
     * Failures are logged and shown to the user instead of crashing. Any return value is
     * discarded, and zooming relies on the state flow instead.
     */
    private fun loadHeatMapData() {
        lifecycleScope.launch {
            try {
                viewModel.fetchHeatmapAndReturnBoundingBox(userId)
            } catch (e: Exception) {
                Logger.e(e, "Failed to load heatmap data")
                showActivityThrowable(e)
            }
        }
    }

    /**
     * Edge-to-edge is enabled, so the root view is padded by the system bar insets. The insets are
     * returned unconsumed so child views still receive them.
     */
    private fun applyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
        v.setPadding(bars.left, bars.top, bars.right, bars.bottom)

        return insets
    }

    private fun showStyleDialog() {
        // The dialog's index is mapped back into this same list, so the key order decides which
        // gradient a tap selects.
        val items = HeatmapViewModel.gradientStyles.keys.toList()
        showListDialog("Select heatmap style", items) { _, which ->
            viewModel.setGradient(items[which])
        }
    }

    private fun setUpViews() {
        setupToolbar(binding.toolbar, true)
        supportActionBar?.setTitle(null)

        mapBoxController = MapCameraController(binding.placePickerMap) {
            loadHeatMapData()
        }

        binding.logoImage.setOnClickListener { view ->
            MapTypePickerDialog(
                RiserKitEnvironment.current.userSettings.mapType,
                true,
                openPurchaseScreen = {},
                mapTypeChanged = { mapType -> mapBoxController.loadStyle(mapType) { saveMapState() } }
            ).show(supportFragmentManager, "MapPickerBottomSheet")
        }

        binding.avatarImage.setOnClickListener { showStyleDialog() }

        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // A null user clears the subtitle and falls back to the BASIC account type key for
                // the icon.
                viewModel.observeUser(userId).collectLatest { cached ->
                    binding.subtitleText.text = cached?.getDisplayName()

                    binding.userIcon.setUser(
                        cached?.photoUrlThumb,
                        cached?.accountType ?: UserType.BASIC.key,
                    )
                }
            }
        }

        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Null states and a map with no loaded style are skipped. The layer is added on a
                // later emission or through saveMapState after a style change.
                viewModel.state.collectLatest { mapState ->
                    mapState ?: return@collectLatest
                    val style = mapBoxController.map?.style ?: return@collectLatest
                    viewModel.addHeatmapLayer(style, mapState.mapStyle)
                }
            }
        }

        // Zoom to the heatmap once its bounding box is known
        lifecycleScope.launch {
            // Suspends until the first state with a non-null bounding box, then zooms once. This
            // coroutine is not tied to STARTED, so it does not repeat.
            val mapState = viewModel.state.first { it?.boundingBox != null }
            mapState?.boundingBox?.let { bbox ->
                Logger.d("bbox -> $bbox")
                // Each edge gets 16dp of padding, converted to pixels.
                mapBoxController.fitBoundsWithPadding(
                    bbox.north(),
                    bbox.west(),
                    bbox.south(),
                    bbox.east(),
                    intArrayOf(
                        DensityUtils.dpToPx(16),
                        DensityUtils.dpToPx(16),
                        DensityUtils.dpToPx(16),
                        DensityUtils.dpToPx(16),
                    ),
                    100
                )
            }
        }
    }

    private fun readUserId(): Long =
        RiserKitEnvironment.current.cachedUserId!!

    private fun createViewModelFactory(): ViewModelProvider.Factory =
        ViewModelFactory(
            environment = RiserClient.instance,
            riserKitEnvironment = RiserKitEnvironment.current
        )

    /**
     * Runs after a newly picked map type's style has loaded and adds the heatmap layer to that
     * style using the current state. It does nothing if there is no state or no style yet.
     */
    private fun saveMapState() {
        viewModel.state.value?.let { mapState ->
            val style = mapBoxController.map?.style ?: return@let
            viewModel.addHeatmapLayer(style, mapState.mapStyle)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Called before super.onCreate so the window is drawn edge-to-edge from the start.
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)
        // The binding must exist before setUpViews, which reads its views.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_heatmap)
        setUpViews()
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main)) { v, insets ->
            applyWindowInsets(v, insets)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The controller is released before the map view it wraps is destroyed.
        mapBoxController.release()

        binding.placePickerMap.onDestroy()
    }

    override fun onLowMemory() {
        super.onLowMemory()
        binding.placePickerMap.onLowMemory()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                // The toolbar's home button behaves the same as the system back action.
                onBackPressedDispatcher.onBackPressed()
                return true
            }
        }

        return super.onOptionsItemSelected(item)
    }

    override fun onPause() {
        super.onPause()

        binding.placePickerMap.onPause()
    }

    override fun onResume() {
        super.onResume()

        binding.placePickerMap.onResume()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        binding.placePickerMap.onSaveInstanceState(outState)
    }

    override fun onStart() {
        super.onStart()

        binding.placePickerMap.onStart()
    }

    override fun onStop() {
        super.onStop()

        binding.placePickerMap.onStop()
    }
}
