/*
 * Shows one user's trips and photos in a list, with swipe-to-refresh and a header for that user.
 * The user id arrives as an intent extra. onCreate reads the id, then binds the layout, then
 * starts the collectors in setUpViews, then passes the id to the view model. Three lifecycle-bound
 * collectors copy the view model's trips, user and update state into the adapter, header texts and
 * refresh spinner. The adapter reports taps back through the Listener methods, which open the trip
 * screen or the photo detail screen.
 */
package com.ixrivik.ui.tripphoto

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.EmptyRecyclerBinding
import app.datasource.RiserClient
import app.environment.EventTracker2
import app.environment.RiserKitEnvironment
import app.format.getDisplayName
import app.repository.Resource
import app.ui.ensureLoggedIn
import app.ui.setupToolbar
import app.ui.showActivityThrowable
import app.viewmodel.ViewModelFactory
import com.ixrivik.R
import com.ixrivik.riserkit.usertracking.userevents.PhotosShow
import com.ixrivik.riserkit.usertracking.userevents.TripUserEvent
import com.ixrivik.ui.tripdetail.TripActivity
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

class UserTripPhotosActivity : AppCompatActivity(), UserTripsAdapter.Listener {

    companion object {
        /**
         * Extra key written by start; onCreate finishes the activity at once when it is missing.
         */
        private const val KEYUSER = "KEYUSER"

        fun start(context: Context, userId: Long) {
            val intent = Intent(context, UserTripPhotosActivity::class.java)
            intent.putExtra(KEYUSER, userId)
            context.startActivity(intent)
        }
    }

    private lateinit var binding: EmptyRecyclerBinding
    /**
     * Created on first access, normally in setUpViews. If onCreate finished early, the first
     * access is in onDestroy, which builds the adapter only to clear its listener.
     */
    private val photoAdapter: UserTripsAdapter by lazy { createPhotoAdapter() }

    /**
     * Set in onCreate before setUpViews runs, because setUpViews reads it to choose the
     * empty-state text.
     */
    private var userId : Long = 0L

    /**
     * viewModels resolves lazily, so the factory is built only when viewModel is first touched.
     */
    private val viewModel: UserTripPhotosViewModel by viewModels {
        createViewModelFactory()
    }

    private fun createPhotoAdapter(): UserTripsAdapter {
        val adapter = UserTripsAdapter()
        adapter.setListener(this)
        return adapter
    }

    private fun createViewModelFactory() :ViewModelProvider.Factory {
        return ViewModelFactory(RiserClient.instance, RiserKitEnvironment.current)
    }

    private fun setUpViews() {
        binding.recyclerView.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = photoAdapter
            setHasFixedSize(true)
        }

        // Set up swipe to refresh
        binding.refreshLayout.setOnRefreshListener {
            // Create a request to fetch photos
            viewModel.update()
        }

        // Observe the data
        lifecycleScope.launch {
            // repeatOnLifecycle cancels this collection when the activity stops and restarts it on
            // start, so lists are not pushed into a hidden screen.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.trips
                    .distinctUntilChanged()
                    .collectLatest { photos ->
                        photoAdapter.submitItems(photos)
                        // Visibility comes from a fresh first() read of trips, not from the
                        // collected list. Because of collectLatest, this block is cancelled if a
                        // newer list arrives while that read suspends.
                        binding.emptyView.visibility =
                            if (viewModel.trips.first().isEmpty()) View.VISIBLE else View.GONE
                    }
            }
        }

        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.user.collectLatest { user ->
                    binding.userIcon.iconUrl = user?.photoUrlThumb
                    binding.subtitleText.text = user?.getDisplayName()
                    // With a null user the icon and subtitle get null, but the title falls back to
                    // an empty string.
                    binding.titleText.text = user?.let {getString(R.string._0025d_trips, it.tripsCount)} ?: ""
                }
            }
        }

        // Create the empty info label based on the user
        val text = if (RiserKitEnvironment.current.isCurrentUser(userId)) {
            getString(R.string.When_you_go_for_a_ride_an_take_photos_along_the_wa)
        } else {
            ""
        }
        // Only the signed-in user's own profile gets explanatory empty text; any other user gets
        // an empty string.
        binding.emptyView.setEmptyInfo(text)

        // Observe the update state
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Loading turns the refresh spinner on. Success and error both turn it off, and an
                // error is also reported through showActivityThrowable.
                viewModel.getUpdateState().collectLatest { state ->
                    when (state) {
                        is Resource.ErrorResource -> {
                            binding.refreshLayout.isRefreshing = false
                            this@UserTripPhotosActivity.showActivityThrowable(state.throwable)
                        }

                        is Resource.LoadingResource -> {
                            binding.refreshLayout.isRefreshing = true
                        }

                        is Resource.SuccessResource -> {
                            binding.refreshLayout.isRefreshing = false
                        }
                    }
                }
            }
        }
    }

    // Photo list listener
    override fun onTripSelected(tripId: Long) {
        // The photo_overview source tags the trip screen's tracking with where it was opened from.
        TripActivity.launch(this, tripId, TripUserEvent.Companion.SOURCE.photo_overview)
    }

    override fun onPhotoSelected(tripId: Long, photoId: Long) {
        TripPhotoDetailActivity.start(this, tripId, photoId, true)
    }

    // Android
    override fun onCreate(savedInstanceState: Bundle?) {
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)

        // Returning right after finish skips binding and view setup, so binding may stay
        // uninitialized for this instance.
        if (!intent.hasExtra(KEYUSER)) {
            finish()
            return
        } else {
            userId = intent.getLongExtra(KEYUSER, -1L)
        }

        binding = DataBindingUtil.setContentView(this, R.layout.activity_profile_photos)
        ensureLoggedIn()
        setupToolbar(binding.toolbar, showBackButton = true)
        setUpViews()

        // Set the user ID
        viewModel.init(userId)
        // The collectors are already launched when init runs, but they only start collecting once
        // the activity reaches STARTED. The event is tracked on every creation, including
        // recreation.
        EventTracker2.track(PhotosShow.INSTANCE)
    }

    override fun onDestroy() {
        // The isInitialized check covers the early finish in onCreate, where binding was never
        // assigned. Clearing the listener and the adapter drops their references to this activity.
        super.onDestroy()

        // Remove a reference to the callback
        photoAdapter.setListener(null)

        // Remove a reference to the adapter from the recycler view
        if (::binding.isInitialized) binding.recyclerView.adapter = null
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean = when (item.itemId) {
        android.R.id.home -> {
            // The toolbar's up arrow is routed through the back dispatcher so it behaves like a
            // back press.
            onBackPressedDispatcher.onBackPressed()
            true
        }

        else -> {
            super.onOptionsItemSelected(item)
        }
    }
}
