/*
 * Lists the service history of one bike in a RecyclerView under a toolbar with a back button.
 * onCreate inflates the data-bound layout and attaches the adapter. It then starts a coroutine
 * that asks the view model for the services of the bike id read from the intent and hands them to
 * the adapter. A failed load is logged and shown to the user instead of crashing, and the
 * toolbar's home item routes to the back dispatcher.
 */
package com.ixrivik.ui.bikeservice

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.bikeservice.ui.BikeServiceEntryAdapter
import app.bikeservice.ui.BikeServiceHistoryViewModel
import app.binding.ScreenToolbarBinding
import app.datasource.RiserClient
import app.environment.EventTracker2
import app.environment.RiserKitEnvironment
import app.ui.setupToolbar
import app.ui.showActivityThrowable
import app.viewmodel.ViewModelFactory
import com.ixrivik.R
import com.ixrivik.riserkit.usertracking.userevents.GarageBikeServiceHistoryShow
import kotlinx.coroutines.launch
import logging.Logger2

class BikeServiceHistoryActivity : AppCompatActivity() {

    private lateinit var binding: ScreenToolbarBinding

    private val viewModel by viewModels<BikeServiceHistoryViewModel> { createViewModelFactory() }
    /**
     * Read once on first use; a missing extra yields 0, which is still passed to the view model.
     */
    private val bikeId by lazy { readBikeIdFromIntent() }
    private val adapter by lazy { createAdapter() }

    override fun onCreate(savedInstanceState: Bundle?) {
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)

        binding = DataBindingUtil.setContentView(this, R.layout.activity_bike_service_history)

        setupToolbar(binding.toolbar, showBackButton = true)

        setupRecyclerView()
        // This call and setupRecyclerView both use the same lazily created adapter, so items set
        // later by the coroutine appear in the list already attached.
        loadHistory()

        EventTracker2.track(GarageBikeServiceHistoryShow.INSTANCE)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Detaching the adapter once the activity is destroyed drops the list's reference to it.
        binding.recyclerView.adapter = null
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> onBackPressedDispatcher.onBackPressed()
            else -> return super.onOptionsItemSelected(item)
        }
        // Reached only for the home item; every other item returns the superclass result instead.
        return true
    }

    private fun setupRecyclerView() = with(binding.recyclerView) {
        layoutManager = LinearLayoutManager(context)
        adapter = this@BikeServiceHistoryActivity.adapter
    }

    private fun loadHistory() {
        // The coroutine is bound to the activity lifecycle and is cancelled when the activity is
        // destroyed, so a late result is not delivered to a dead screen.
        lifecycleScope.launch {
            try {
                adapter.setItems(viewModel.services(bikeId))
            } catch (e: Exception) {
                Logger2.instance.e(e, "failed to get history")
                showActivityThrowable(e)
            }
        }
    }

    private fun readBikeIdFromIntent() = intent.getLongExtra(KEY_ID, 0)

    private fun createAdapter() = BikeServiceEntryAdapter()

    private fun createViewModelFactory(): ViewModelFactory {
        val riserClient = RiserClient.instance
        val environment = RiserKitEnvironment.current
        return ViewModelFactory(riserClient, environment)
    }

    companion object {

        private const val KEY_ID = "KEY_ID"

        fun start(context: Context, bikeId: Long) {
            val intent = Intent(context, BikeServiceHistoryActivity::class.java)
            intent.putExtra(KEY_ID, bikeId)
            context.startActivity(intent)
        }

    }

}
