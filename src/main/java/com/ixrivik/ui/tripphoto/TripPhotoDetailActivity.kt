/*
 * Shows a trip's photos in a swipeable pager with a "current/total" counter, a header for the
 * trip's user, and an optional button that opens the trip. onCreate reads the trip id, binds the
 * layout, wires the pager and insets, starts four flow collectors, then asks the view model to
 * load the trip. The collectors handle the user header, the photo list, the input-enabled state
 * and errors, and they run only while the activity is at least STARTED. The photo collector jumps
 * to a requested start photo once, guarded by startPhotoHandled, and each submitted list passes
 * updatePhotos as a callback to re-select and scroll back to the view model's selected photo.
 */
package com.ixrivik.ui.tripphoto

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.graphics.Insets
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isVisible
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.viewpager2.widget.ViewPager2
import app.binding.FeedHeaderPagerBinding
import com.ixrivik.R
import com.ixrivik.customeview.toFeedHeader
import com.ixrivik.riserkit.usertracking.userevents.TripUserEvent.Companion.SOURCE
import com.ixrivik.ui.tripdetail.TripActivity
import app.datasource.RiserClient
import app.environment.RiserKitEnvironment
import app.format.formatDateShort
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import app.ui.setupToolbar
import app.ui.showActivityThrowable
import app.viewmodel.ViewModelFactory

class TripPhotoDetailActivity : AppCompatActivity() {

    /**
     * Created lazily on first access through a factory built from the shared RiserClient instance
     * and the current environment.
     */
    private val viewModel: TripPhotoGalleryViewModel by viewModels { createViewModelFactory() }
    private val adapter: TripPhotoPagerAdapter by lazy { TripPhotoPagerAdapter(this) }
    private lateinit var binding: FeedHeaderPagerBinding
    /**
     * Read once on first use; a missing extra gives false, which keeps the follow button hidden.
     */
    private val showOpenTrip: Boolean by lazy {
        intent.getBooleanExtra("KEY_SHOW_OPEN_TRIP", false)
    }

    /**
     * Becomes true inside the start-photo lookup even when the id is not found, so a start id
     * missing from the first non-empty list is never searched for again.
     */
    private var startPhotoHandled: Boolean = false

    /**
     * Lazy so the same instance is registered in setupViews and unregistered in onDestroy. For
     * example, position 0 with 5 items shows "1/5".
     */
    private val pageCallback by lazy {
        object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                binding.titleText.text = "${position + 1}/${adapter.itemCount}"
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)
        // Long.MIN_VALUE marks a missing extra
        val tripId = intent.getLongExtra("KEY_TRIP_ID", Long.MIN_VALUE).takeIf { it != Long.MIN_VALUE } ?: run {
            // Without a trip id the activity closes before the layout is set, leaving binding
            // uninitialized, which onDestroy checks.
            finish()
            return
        }
        val startPhotoId = intent.getLongExtra("KEY_START_PHOTO_ID", Long.MIN_VALUE).takeIf { it != Long.MIN_VALUE }
        binding = DataBindingUtil.setContentView<FeedHeaderPagerBinding>(this, R.layout.activity_trip_detail_photo)
        setupToolbar(binding.toolbar, true)
        setupViews(showOpenTrip, tripId)
        observe(startPhotoId)
        viewModel.initTrip(tripId)
    }

    override fun onDestroy() {
        // The guard covers the early finish in onCreate, where binding was never assigned.
        if (::binding.isInitialized) binding.pager.apply {
            unregisterOnPageChangeCallback(pageCallback)
            adapter = null
        }
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            // The toolbar's up arrow is handled as a normal back press.
            onBackPressedDispatcher.onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    private fun observe(startPhotoId: Long?) {
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Null users are skipped. The date is read from viewModel.trip when the user is
                // emitted, and becomes an empty string if the trip is not loaded yet.
                viewModel.user.collectLatest { user -> user?.let { user ->
                    val feed = user.toFeedHeader()
                    val trip = viewModel.trip
                    val value = trip?.formatDateShort(RiserKitEnvironment.current.getUnitFormatter()).orEmpty()
                    binding.headerView.bind(feed, value, true)
                }}
            }
        }
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.photos.collectLatest { photos ->
                    adapter.submitPhotos(photos) {
                        updatePhotos(photos)
                    }

                    // Refreshes the counter for the new list size without waiting for a page
                    // change. For example, current item 2 with 7 photos shows "3/7".
                    binding.titleText.text = "${binding.pager.currentItem + 1}/${adapter.itemCount}"

                    // Jump to the requested start photo once, after the first non-empty list
                    if (!startPhotoHandled && photos.isNotEmpty()) {
                        startPhotoId?.let { requestedId ->
                            val index: Int = photos.indexOfFirst { photo -> photo.id == requestedId }
                            // Jumps without animation. If the id is absent, the pager stays where
                            // it is.
                            if (index > -1) binding.pager.setCurrentItem(index, false)
                            startPhotoHandled = true
                        }
                    }
                }
            }
        }
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.inputEnabled.collectLatest { enabled ->
                    binding.pager.isUserInputEnabled = enabled
                    // Overrides the visibility set in setupViews, so the button shows only while
                    // input is enabled and the extra allowed it.
                    binding.followButton.isVisible = enabled && showOpenTrip
                }
            }
        }
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.errors.collectLatest { throwable ->
                    showActivityThrowable(throwable)
                }
            }
        }
    }

    private fun updatePhotos(photos: List<TripPhotoGalleryViewModel.TripPhoto>) {
        // Does nothing when no photo is selected, or when the selected id is not in the new list.
        val selectedId = viewModel.selectedPhotoId.value ?: run {
            return
        }
        val targetIndex = photos.indexOfFirst { target -> target.id == selectedId }
        if (targetIndex == -1) {
            return
        }

        viewModel.selectPhoto(selectedId)
        // Posting defers the scroll to a later pass on the UI thread. For example, a selected
        // photo at index 3 smoothly scrolls to page "4/n".
        binding.pager.post {
            scrollToPosition(targetIndex)
        }
    }

    private fun scrollToPosition(index: Int) {
        binding.pager.setCurrentItem(index, true)
    }

    private fun setupViews(showOpenTrip: Boolean, tripId: Long) {
        binding.pager.adapter = adapter
        binding.pager.registerOnPageChangeCallback(pageCallback)

        binding.followButton.isVisible = showOpenTrip
        if (showOpenTrip) binding.followButton.setOnClickListener { view -> openTrip(tripId, view) }

        ViewCompat.setOnApplyWindowInsetsListener(binding.titleText, ::applyWindowInsets)
    }

    private fun openTrip(tripId: Long, view: View) {
        TripActivity.launch(this, tripId, SOURCE.photo_detail)
    }

    private fun applyWindowInsets(view: View, windowInsets: WindowInsetsCompat): WindowInsetsCompat {
        val systemBars: Insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())

        (view.layoutParams as ViewGroup.MarginLayoutParams).apply {
            // Adds the bottom system-bar inset to the title's existing margin.
            bottomMargin += systemBars.bottom
            view.layoutParams = this
        }

        // Removing the listener makes the margin grow only once; later inset dispatches would
        // otherwise keep adding to it.
        ViewCompat.setOnApplyWindowInsetsListener(view, null)
        return WindowInsetsCompat.CONSUMED
    }

    private fun createViewModelFactory(): ViewModelProvider.Factory = ViewModelFactory(
        RiserClient.instance,
        RiserKitEnvironment.current
    )

    companion object Launcher {
        // The start photo extra is only added when non-null, so the activity falls back to its
        // missing-value default. NEW_TASK lets a non-activity context start it.
        fun start(context: Context, tripId: Long, startPhotoId: Long? = null, showOpenTrip: Boolean = false) {
            val intent = Intent(context, TripPhotoDetailActivity::class.java).apply {
                putExtra("KEY_TRIP_ID", tripId)
                startPhotoId?.let { putExtra("KEY_START_PHOTO_ID", it) }
                putExtra("KEY_SHOW_OPEN_TRIP", showOpenTrip)
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }
            context.startActivity(intent)
        }
    }
}
