/*
 * Runs a user search screen. Each change to the toolbar SearchView's query starts a coroutine that
 * waits 300 ms and then asks FindUserViewModel to search or clear. The screen collects the view
 * model's items, isLoading and error flows into the list adapter, the empty-state views and error
 * dialogs. Row callbacks either open a profile or send a follow action back to the view model. The
 * invite button logs an event and opens the referral screen, and its bottom margin follows the
 * system bar or keyboard inset.
 */
package com.ixrivik.ui.follower

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.ViewGroup
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SearchView
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isVisible
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.ListScreenBinding2
import com.ixrivik.R
import com.ixrivik.riserkit.usertracking.userevents.FollowSearchShow
import com.ixrivik.riserkit.usertracking.userevents.FollowUserEvent.Companion.SOURCE
import com.ixrivik.riserkit.usertracking.userevents.FriendInvite
import com.ixrivik.ui.follower.FollowerAdapter.FollowStatus
import com.ixrivik.ui.follower.FollowerAdapter.FollowerActionListener
import com.ixrivik.ui.follower.FollowerAdapter.FollowerItem
import com.ixrivik.ui.profile.ProfileActivity
import com.ixrivik.ui.referral.ReferralActivity
import app.datasource.RiserClient
import app.environment.EventTracker2 as EventTracker
import app.environment.RiserKitEnvironment
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import timber.log.Timber
import app.ui.ensureLoggedIn
import app.ui.setupToolbar
import app.ui.showActivityThrowable
import app.viewmodel.ViewModelFactory

class FindUserActivity : AppCompatActivity(),
    SearchView.OnQueryTextListener,
    FollowerActionListener,
    MenuItem.OnActionExpandListener {

    private lateinit var binding: ListScreenBinding2

    private val viewModel: FindUserViewModel by viewModels {
        ViewModelFactory(
            RiserClient.instance,
            RiserKitEnvironment.current,
        )
    }

    private val adapter: FollowerAdapter by lazy {
        FollowerAdapter(FollowerAdapter.FollowerItemDiffCallback)
    }

    /**
     * Holds the pending search coroutine; each new query cancels it, so only the latest text
     * reaches the view model.
     */
    private var job: Job? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // Content is drawn behind the system bars, which is why setUpInsets has to lift the invite
        // button itself.
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)
        ensureLoggedIn()
        EventTracker.track(FollowSearchShow.INSTANCE)
        binding = DataBindingUtil.setContentView(
            this,
            R.layout.activity_find_friends
        )
        setupToolbar(binding.toolbar, showBackButton = true)
        setUpInsets()
        setUpViews()
    }

    private fun setUpInsets() {
        // The base margin is read once, before any insets are applied. The listener adds insets to
        // this value, not to the current margin, so repeated inset passes don't stack. Example: a
        // base of 16, a nav bar of 48 and a keyboard of 300 give 16 + max(48, 300) = 316.
        val fabInitialMargin = (binding.followerFabInvite.layoutParams as ViewGroup.MarginLayoutParams).bottomMargin
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { _, windowInsets ->
            val insetsSystemBar = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
            val insetsKeyboard = windowInsets.getInsets(WindowInsetsCompat.Type.ime())
            val flp = binding.followerFabInvite.layoutParams as ViewGroup.MarginLayoutParams
            flp.bottomMargin = fabInitialMargin + maxOf(insetsSystemBar.bottom, insetsKeyboard.bottom)
            binding.followerFabInvite.layoutParams = flp
            // The insets are returned unchanged, so they stay available to the rest of the view
            // hierarchy.
            windowInsets
        }
        // request the insets initially
        ViewCompat.requestApplyInsets(binding.root)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.search_friends, menu)

        // The search menu item's action view is used as a SearchView.
        val searchView = menu.findItem(R.id.action_search).actionView as SearchView

        searchView.setOnQueryTextListener(this@FindUserActivity)

        val menuItem = menu.findItem(R.id.action_search)
        // Expanding at once and turning off iconified mode shows an open, focused query field, so
        // the user can type straight away.
        menuItem.expandActionView()
        searchView.isFocusable = true
        searchView.setIconifiedByDefault(false)
        searchView.requestFocusFromTouch()
        searchView.requestFocus()
        // The listener is attached after expandActionView, so that first expansion never reaches
        // onMenuItemActionExpand.
        menuItem.setOnActionExpandListener(this)
        return true
    }

    override fun onMenuItemActionExpand(item: MenuItem): Boolean {
        return false
    }

    override fun onMenuItemActionCollapse(item: MenuItem): Boolean {
        // Collapsing the search closes the whole screen. Returning false leaves the view expanded
        // while the activity finishes.
        finish()
        return false
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                // The toolbar up arrow goes through the back dispatcher, so it acts like the
                // system back action.
                onBackPressedDispatcher.onBackPressed()
                return true
            }
            else -> {
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onQueryTextSubmit(query: String?): Boolean {
        // Submitting is treated like typing, so it goes through the same 300 ms wait.
        return onQueryTextChange(query)
    }

    override fun onQueryTextChange(newText: String?): Boolean {
        searchUser(newText.orEmpty())
        // Returning false leaves the SearchView's default handling in place.
        return false
    }

    override fun onDestroy() {
        // Detaches this activity from the adapter and the RecyclerView, so no row callbacks arrive
        // after destruction.
        adapter.setListener(null)
        binding.recyclerView.adapter = null
        super.onDestroy()
    }

    private fun searchUser(query: String) {
        job?.cancel()
        job = lifecycleScope.launch {
            // This delay is the debounce. Typing "abc" quickly cancels the jobs for "a" and "ab"
            // while they wait, so only "abc" is searched.
            delay(300)
            binding.refreshLayout.isRefreshing = true
            try {
                // A query that is empty or only whitespace clears the results instead of
                // searching.
                if (query.isBlank()) {
                    viewModel.clear()
                } else {
                    viewModel.searchUser(query)
                }
            } catch (e: Exception) {
                // A cancellation thrown when a newer query replaces this job is ignored, so it
                // never shows as an error.
                when (e) {
                    is CancellationException -> {
                        // ignore
                    }
                    else -> {
                        Timber.e(e, "Failed to search user")
                        showActivityThrowable(e)
                    }
                }
            }
            // Reached after success and after any caught failure, so the spinner is turned off in
            // both cases.
            binding.refreshLayout.isRefreshing = false
        }
    }

    private fun setUpViews() {
        // Pull-to-refresh is turned off; the layout serves only as a progress spinner, which
        // starts out visible.
        binding.refreshLayout.isEnabled = false
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = adapter
        binding.refreshLayout.isRefreshing = true
        adapter.setListener(this)

        lifecycleScope.launch {
            // collectLatest drops an unfinished submitData call when newer data arrives.
            viewModel.items.collectLatest {
                adapter.submitData(it)
            }
        }

        lifecycleScope.launch {
            viewModel.isLoading.collectLatest {
                binding.followerEmptyIcon.isVisible = it
                binding.followerEmptyText.isVisible = it
            }
        }

        binding.followerFabInvite.setOnClickListener {
            openInviteFlow()
        }

        lifecycleScope.launch {
            viewModel.error
                .collectLatest {
                    // Null values on the error flow are skipped.
                    it ?: return@collectLatest
                    Timber.e(it, "Request error")
                    showActivityThrowable(it)
                }
        }
    }

    private fun openInviteFlow() {
        EventTracker.track(
            FriendInvite(
                source = SOURCE.search,
                source_info = null
            )
        )
        ReferralActivity.start(this@FindUserActivity)
    }

    /**
     * A row tap opens the profile for that row's id.
     */
    override fun onItemClick(id: Long) {
        ProfileActivity.start(this, id)
    }

    override fun onFollowStatusClick(
        item: FollowerItem,
        action: FollowStatus
    ) {
        // FOLLOW, REMOVE, UNFOLLOW and UNBLOCK change the relationship through the view model.
        // REQUESTED and FOLLOWING open the profile instead, and the remaining statuses do nothing.
        when (action) {
            FollowStatus.FOLLOW,
            FollowStatus.REMOVE,
            FollowStatus.UNFOLLOW,
            FollowStatus.UNBLOCK -> {
                viewModel.adaptAction(item.id, action)
            }
            FollowStatus.REQUESTED,
            FollowStatus.FOLLOWING -> {
                ProfileActivity.start(this, item.id)
            }
            FollowStatus.NONE,
            FollowStatus.ANSWER,
            FollowStatus.HIDE,
            FollowStatus.LOADING,
            -> {
            }
        }
    }

    companion object {
        /**
         * Starts this screen with a plain Intent that carries no extras.
         */
        fun start(context: Context) {
            context.startActivity(
                Intent(
                    context,
                    FindUserActivity::class.java
                )
            )
        }
    }
}
