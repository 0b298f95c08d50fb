/*
 * Shows the signed-in user's unsold garage bikes and records the one they pick, returning
 * RESULT_OK to the caller. The caller starts it through start() with request code 19 and an
 * optional current bike id. onCreate checks for a cached user id, then builds the list and
 * pre-selects a bike. It then collects the view model's bike flow while the screen is started and
 * asks the view model to fetch bikes. Picking or unpicking a row writes to or clears the stored
 * last-bike id.
 */
package com.ixrivik.ui

import app.adapters.GarageSelectAdapter
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import app.location2.LastBikeStore
import app.binding.AppBarFabBinding
import com.ixrivik.R
import com.ixrivik.riserkit.model.mapping.Bike
import com.ixrivik.riserkit.usertracking.userevents.GarageUserEvent.Companion.SOURCE
import com.ixrivik.ui.addbike.AddEditBikeActivity
import com.ixrivik.ui.garage.GarageBikeViewModel
import app.datasource.RiserClient
import app.environment.RiserKitEnvironment
import io.realm.RealmModel
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import logging.Logger2
import app.viewmodel2.SelectableItemViewModel
import app.ui.ensureLoggedIn
import app.ui.setupToolbar
import app.viewmodel.ViewModelFactory

class ChooceBikeActivity : AppCompatActivity(), SelectableItemViewModel.OnItemSelectedListener {
    companion object {
        /**
         * The extra is added only for a non-null bikeId. Callers must match request code 19 in
         * their result handling.
         */
        fun start(context: Activity, bikeId: Long?) {
            val i = Intent(context, ChooceBikeActivity::class.java)
            if (bikeId != null) {
                i.putExtra("KEY_CURRENT_BIKE", bikeId)
            }
            context.startActivityForResult(i, 19)
        }
    }

    private val viewModel: GarageBikeViewModel by viewModels {
        ViewModelFactory(RiserClient.instance, RiserKitEnvironment.current)
    }

    private val bikeRepository by lazy {
        LastBikeStore(RiserKitEnvironment.current.context)
    }

    lateinit var adapter: GarageSelectAdapter
    private lateinit var binding: AppBarFabBinding

    private fun observe(userId: Long) {
        lifecycleScope.launch {
            // The block re-runs each time the activity reaches STARTED, so init(userId) is called
            // again after every stop and start.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.init(userId)
                    .collectLatest {
                        Logger2.log("[Garage][Realm] Got bikes")
                        // Sold bikes are dropped before reaching the adapter.
                        adapter.setItems(it.filter { !it.sold })
                    }
            }
        }
    }

    override fun onItemSelected(model: RealmModel, selected: Boolean) {
        // RESULT_OK is set on any selection event, including deselection or a non-Bike model.
        setResult(RESULT_OK)
        if (model is Bike) {
            when (selected) {
                true -> bikeRepository.saveBikeId(model.id)
                false -> bikeRepository.clearBikeId()
            }
        }
    }

    fun addBike(v: View) {
        AddEditBikeActivity.startForSource(this, SOURCE.trip_finish_chooce_bike)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)

        ensureLoggedIn()

        val userId = RiserKitEnvironment.current.cachedUserId
        // Without a cached user id the screen closes at once with RESULT_CANCELED.
        if (userId == null) {
            setResult(RESULT_CANCELED)
            finish()
            return
        }

        binding = DataBindingUtil.setContentView(this, R.layout.activity_choose_bike)
        setupToolbar(binding.toolbar, true)

        adapter = GarageSelectAdapter(this)

        // Pre-select the bike from the intent extra, falling back to the stored one
        var currentBike = bikeRepository.getBikeId()
        if (intent.hasExtra("KEY_CURRENT_BIKE")) {
            // Long.MAX_VALUE marks "no usable extra". For example, an extra of 7 selects bike 7.
            // If the default comes back, the stored id, possibly null, is kept.
            val i = intent.getLongExtra("KEY_CURRENT_BIKE", currentBike ?: Long.MAX_VALUE)
            currentBike =  if (i != Long.MAX_VALUE) i else currentBike
        }

        adapter.setSelectedId(currentBike)

        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = adapter

        observe(userId)
        viewModel.fetchBikes(userId)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean =
        when (item.itemId) {
            // The toolbar's up arrow behaves like the back button.
            android.R.id.home -> {
                onBackPressed()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
}
