/*
 * Lists the user's downloaded offline map regions in a pull-to-refresh list and lets them add or
 * delete regions. Regions are fetched through the region manager on every onStart, on
 * pull-to-refresh and after a successful delete. The result is moved to the UI thread and handed
 * to the adapter, and the empty view is switched on or off. The adapter gets the delete method as
 * its row callback, which confirms, shows a progress dialog and calls the manager.
 */
package com.ixrivik.ui.offlineMap

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager

import app.adapters.OfflineRegionAdapter
import app.binding.RefreshableListBinding
import app.environment.RiserKitEnvironment
import app.environment.EventTracker2 as EventTracker
import app.ui.ensureLoggedIn
import app.ui.setupToolbar
import app.ui.showError

import com.ixrivik.R
import com.ixrivik.riserkit.usertracking.userevents.OfflineMapDelete
import com.ixrivik.riserkit.usertracking.userevents.OfflineMapOverviewShow
import offline.OfflineRegionManager
import app.location2.OfflineManager2
import com.ixrivik.util.createProgressDialog
import com.ixrivik.util.showConfirmDialog

import logging.Logger2 as Logger

class OfflineMapsOverviewActivity : AppCompatActivity() {

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, OfflineMapsOverviewActivity::class.java))
        }
    }

    /**
     * Both fields are set during construction, before onCreate, so the environment must already be
     * set up when the activity is created. The adapter keeps a bound reference to this activity's
     * delete method for its rows.
     */
    private val regionManager = RiserKitEnvironment.current.offlineRegionManager
    private val adapter =
        OfflineRegionAdapter(
            regionManager,
            RiserKitEnvironment.current.context,
            ::delete,
        )
    private lateinit var binding: RefreshableListBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)
        ensureLoggedIn()
        binding = DataBindingUtil.setContentView(this, R.layout.activity_offline_region_overview)
        setupViews()

        EventTracker.track(OfflineMapOverviewShow.INSTANCE)
    }

    private fun setupViews() {
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.setHasFixedSize(true)
        binding.recyclerView.adapter = adapter

        // The spinner is shown up front because onStart loads the list right after creation;
        // showRegions or showError clears it.
        binding.refreshLayout.isRefreshing = true
        binding.refreshLayout.setOnRefreshListener { refreshRegions() }
        binding.fab.setOnClickListener { onAddRegionClick(it) }

        setupToolbar(binding.toolbar, true)

        ViewCompat.setOnApplyWindowInsetsListener(binding.fab) { view, windowInsets ->
            applyWindowInsets(view, windowInsets)
        }
    }

    private fun refreshRegions() {
        loadRegions()
    }

    private fun onAddRegionClick(view: View) {
        openRegionSelection()
    }

    private fun applyWindowInsets(
        view: View,
        windowInsets: WindowInsetsCompat,
    ): WindowInsetsCompat {
        val insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())

        // Only the bottom margin follows the insets; the other margins are reset to 0.
        val params = view.layoutParams as ViewGroup.MarginLayoutParams
        params.setMargins(0, 0, 0, insets.bottom)
        view.layoutParams = params

        return windowInsets
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                // Respond to the action bar's Up/Home button
                onBackPressed()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onDestroy() {
        // Detaching the adapter unregisters the RecyclerView's data observer from it before the
        // views are torn down.
        binding.recyclerView.adapter = null
        super.onDestroy()
    }

    override fun onStart() {
        super.onStart()
        // Reloading on every start keeps the list current after coming back from the region
        // selection screen.
        loadRegions()
    }

    private fun openRegionSelection() {
        OfflineRegionSelectionActivity.start(this)
    }

    private fun delete(region: OfflineManager2.OfflineRegion2) {
        // The confirmation dialog comes first, and only its positive button starts the actual
        // deletion with its progress dialog.
        val title = "Delete ${region.name}"
        showConfirmDialog(title, "Are you sure?", getString(R.string.Delete), {
            deleteRegion(region)
        })
    }

    private fun deleteRegion(region: OfflineManager2.OfflineRegion2) {
        val pleaseWait = createProgressDialog("Deleting", "Remove ${region.name}")

        // The dialog is handed to both callbacks so whichever one runs closes it. Success also
        // reloads the list, so the deleted row disappears once the new list arrives.
        regionManager.deleteRegion(
            region,
            {
                onDeleteSuccess(pleaseWait)
            },
            {
                onDeleteFailure(pleaseWait, it)
            },
        )
    }

    private fun onDeleteSuccess(pleaseWait: Dialog) {
        loadRegions()
        EventTracker.track(OfflineMapDelete.INSTANCE)
        pleaseWait.hide()
    }

    private fun onDeleteFailure(
        dialog: Dialog,
        it: Error,
    ) {
        showError(it)
        dialog.hide()
    }

    private fun loadRegions() {
        regionManager.listRegions({
            onRegionsLoaded(it)
        }, { error ->
            onLoadError(error)
        })
    }

    private fun onRegionsLoaded(regions: List<OfflineManager2.OfflineRegion2>) {
        // A finishing activity skips the update. runOnUiThread runs the block at once when already
        // on the main thread, and otherwise posts it there from whatever thread the manager calls
        // back on.
        if (!isFinishing) {
            runOnUiThread {
                showRegions(regions)
            }
        }
    }

    private fun onLoadError(error: Error) {
        showError(error)
    }

    private fun showRegions(regions: List<OfflineManager2.OfflineRegion2>) {
        // The title and the empty view never show together: an empty list hides the title and
        // shows the empty view, and any other list does the reverse.
        binding.titleText.visibility = if (regions.isEmpty()) android.view.View.GONE else android.view.View.VISIBLE
        binding.emptyView.visibility = if (regions.isEmpty()) android.view.View.VISIBLE else android.view.View.GONE
        adapter.regions = regions
        binding.refreshLayout.isRefreshing = false
    }

    /**
     * As a member, this function is chosen over the imported showError extension, so every
     * showError call in this class logs the error and stops the refresh spinner.
     */
    fun showError(error: Error) {
        Logger.error(error, "Failed to fetch regions")
        binding.refreshLayout.isRefreshing = false
    }
}
