/*
 * Shows one user's followers and following on tabbed pages, with a requests page added only in one
 * case. The intent supplies the user id and start page. setUpViews attaches the pager adapter and
 * tab mediator, launches three coroutines on the view model's flows, and asks the view model to
 * load the user. The first non-null user shows the requests tab when needed, registers the page
 * callback and selects the start page. Later users refresh the counts and the badge, and each
 * selected page is sent to the view model and tracked as an event.
 */
package com.ixrivik.ui.follower

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2.OnPageChangeCallback
import app.binding.AbstractMainTabsBinding
import app.datasource.RiserClient
import app.environment.EventTracker2 as EventTracker
import app.environment.RiserKitEnvironment
import app.format.getDisplayName
import app.ui.follower.FollowerOverviewViewModel
import app.ui.setupToolbar
import app.viewmodel.ViewModelFactory
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.ixrivik.R
import com.ixrivik.riserkit.model.mapping.User
import com.ixrivik.riserkit.usertracking.userevents.FollowOverviewFollowerShow
import com.ixrivik.riserkit.usertracking.userevents.FollowOverviewFollowingShow
import com.ixrivik.riserkit.usertracking.userevents.FollowOverviewRequestsShow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

class FollowerOverviewActivity : AppCompatActivity() {

    companion object {
        /**
         * Each id equals the pager position of its page and is the value stored in the intent
         * extra.
         */
        enum class StartScreen(val id: Int) {
            FOLLOWERS(0),
            FOLLOWING(1),
            REQUESTS(2),
        }

        fun start(context: Context, userId: Long, startScreen: StartScreen?) {
            context.startActivity(createIntent(context, userId, startScreen))
        }

        fun createIntent(context: Context, userId: Long, startScreen: StartScreen?): Intent {
            return Intent(context, FollowerOverviewActivity::class.java).apply {
                // NEW_TASK lets start be called with a non-activity context such as the
                // application.
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                putExtra("KEYUSER", userId)
                // A null startScreen leaves the extra out, so parseStartScreen falls back to
                // FOLLOWERS.
                startScreen?.let { putExtra("KEY_START_SCREEN", it.id) }
            }
        }
    }

    private lateinit var binding: AbstractMainTabsBinding

    /**
     * Gives -1 when the extra is missing.
     */
    private val userId by lazy { intent.getLongExtra("KEYUSER", -1L) }
    private val startScreen by lazy { parseStartScreen() }
    private val viewModel: FollowerOverviewViewModel by viewModels { createViewModelFactory() }
    private val adapter: FollowerPagerAdapter by lazy { createAdapter() }
    private val pageChangeCallback: OnPageChangeCallback by lazy { createPageChangeCallback() }

    /**
     * These stay empty until the first user arrives and are formatted into the first two tab
     * labels.
     */
    private var followersCount = ""
    private var followingCount = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_follower)
        setupToolbar(binding.toolbar, true)
        setUpViews()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The adapter is detached from the pager before the page callback is removed.
        binding.pager.adapter = null
        binding.pager.unregisterOnPageChangeCallback(pageChangeCallback)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                onBackPressedDispatcher.onBackPressed()
                true
            }

            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onStart() {
        super.onStart()
        // Refreshes the user every time the screen becomes visible, not only on first load.
        viewModel.updateUser()
    }

    private fun createViewModelFactory(): ViewModelProvider.Factory {
        return ViewModelFactory(
            RiserClient.instance,
            RiserKitEnvironment.current
        )
    }

    private fun createAdapter(): FollowerPagerAdapter {
        return FollowerPagerAdapter(this)
    }

    private fun createPageChangeCallback(): OnPageChangeCallback {
        return object : OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                viewModel.updateCurrentItem(position)
            }
        }
    }

    /**
     * A missing extra reads as -1, which takeIf drops, so the result is FOLLOWERS. Extra 1 gives
     * FOLLOWING, and an unknown value such as 7 also gives FOLLOWERS.
     */
    private fun parseStartScreen(): StartScreen {
        return intent.getIntExtra("KEY_START_SCREEN", -1)
            .takeIf { it >= 0 }
            ?.let {
                when (it) {
                    StartScreen.FOLLOWERS.id -> StartScreen.FOLLOWERS
                    StartScreen.FOLLOWING.id -> StartScreen.FOLLOWING
                    StartScreen.REQUESTS.id -> StartScreen.REQUESTS
                    else -> StartScreen.FOLLOWERS
                }
            } ?: StartScreen.FOLLOWERS
    }

    private fun updateRequestsBadge(show: Boolean) {
        // Position 2 exists only after showRequestsTab, so for other users this returns without
        // changing anything.
        val tab = binding.tabLayout.getTabAt(2) ?: return

        if (show) {
            // The badge is created without a number and only marks that requests are waiting.
            tab.getOrCreateBadge()
        } else {
            tab.removeBadge()
        }
    }

    private fun setTabText(tab: TabLayout.Tab, position: Int) {
        tab.text = when (position) {
            0 -> getString(R.string.__0025d_Followers, followersCount)
            1 -> getString(R.string.s_Following, followingCount)
            2 -> getString(R.string.Requests)
            else -> getString(R.string.Requests)
        }
    }

    private fun updateCounts(user: User) {
        // A null count becomes an empty string in the label.
        followersCount = user.followersCount?.toString() ?: ""
        followingCount = user.followsCount?.toString() ?: ""
        // The TabLayoutMediator rebuilds its tabs on adapter change notifications, so this re-runs
        // setTabText with the new counts.
        adapter.notifyItemChanged(0, 1)
    }

    private fun setUpViews() {
        binding.pager.adapter = adapter
        TabLayoutMediator(binding.tabLayout, binding.pager) { tab, position ->
            setTabText(tab, position)
        }.attach()

        lifecycleScope.launch {
            // first keeps collecting while the lambda returns false, so a null user is skipped and
            // this setup runs exactly once.
            viewModel.userFlow.first { user ->
                if (user == null) return@first false

                binding.titleView.text = user.getDisplayName()
                val isMe =
                    RiserKitEnvironment.current.isCurrentUser(user.id)
                // The requests page is added only on the signed-in user's own profile, when
                // autoAcceptFollowRequests is false or null.
                if (isMe && user.autoAcceptFollowRequests != true) {
                    adapter.showRequestsTab()
                    updateRequestsBadge((user.incomingFollowRequestsCount ?: 0) > 0)
                }

                // The callback is registered before the start page is set, so that selection can
                // reach the view model. ViewPager2 clamps currentItem to the page count, so
                // REQUESTS without a requests tab lands on position 1.
                binding.pager.registerOnPageChangeCallback(pageChangeCallback)
                binding.pager.currentItem = when (startScreen) {
                    StartScreen.FOLLOWERS -> 0
                    StartScreen.FOLLOWING -> 1
                    StartScreen.REQUESTS -> 2
                }

                updateCounts(user)
                true
            }
        }
        lifecycleScope.launch {
            // This also receives the first user, so counts are set here as well as in the one-time
            // setup above.
            viewModel.userFlow.collectLatest { user ->
                if (user == null) return@collectLatest
                updateCounts(user)
                val isMe =
                    RiserKitEnvironment.current.isCurrentUser(userId)
                if (isMe) {
                    updateRequestsBadge((user.incomingFollowRequestsCount ?: 0) > 0)
                }
            }
        }
        lifecycleScope.launch {
            viewModel.currentItemFlow.collectLatest { currentItem ->
                if (currentItem == null) return@collectLatest
                // Positions 0 and 1 pass viewModel.following to their events, and any other
                // position is reported as the requests page.
                val userEvent = when (currentItem) {
                    0 -> FollowOverviewFollowerShow(viewModel.following)
                    1 -> FollowOverviewFollowingShow(viewModel.following)
                    else -> FollowOverviewRequestsShow.INSTANCE
                }
                EventTracker.track(userEvent)
            }
        }
        // Loading starts after all three collectors are launched.
        viewModel.loadUserInfo(userId)
    }

    inner class FollowerPagerAdapter(fa: AppCompatActivity) : FragmentStateAdapter(fa) {
        /**
         * The pager starts with two pages, and showRequestsTab is the only code that changes this
         * count.
         */
        private var pageCount: Int = 2

        override fun getItemCount(): Int {
            return pageCount
        }

        fun showRequestsTab() {
            pageCount = 3
            notifyItemInserted(2)
        }

        /**
         * Each page fragment is created without arguments.
         */
        override fun createFragment(position: Int): Fragment {
            return when (position) {
                0 -> FollowerFragment()
                1 -> FollowingFragment()
                else -> RequestsFragment()
            }
        }
    }
}
