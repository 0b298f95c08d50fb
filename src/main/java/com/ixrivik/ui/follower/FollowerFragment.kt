/*
 * Shows one user's followers as a paged, searchable, pull-to-refresh list, and turns taps on rows
 * or follow buttons into profile navigation or follow actions. The user id comes from the
 * activity-scoped FollowerOverviewViewModel's userIdFlow and is passed to this fragment's
 * FollowerViewModel, whose followingState paging flow feeds the adapter. Search text waits 300 ms
 * before it becomes searchQuery and the list reloads. Adapter load states drive the refresh
 * spinner, error reporting and the empty-state views. All collectors run in the view lifecycle
 * scope, and setUpViews must run only after onCreateView has set the binding.
 */
package com.ixrivik.ui.follower

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.paging.LoadState
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding.FollowerBinding
import com.ixrivik.R
import com.ixrivik.ui.profile.ProfileActivity
import com.ixrivik.util.hideKeyboard
import app.datasource.RiserClient
import app.environment.RiserKitEnvironment
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.launch
import logging.Logger2 as Logger
import app.ui.follower.FollowerOverviewViewModel
import app.ui.showFragmentThrowable
import app.viewmodel.ViewModelFactory

class FollowerFragment : Fragment(), FollowerAdapter.FollowerActionListener {
    private var binding: FollowerBinding? = null
    /**
     * Throws if read while binding is null, which is before onCreateView and after onDestroyView.
     */
    private val requireBinding: FollowerBinding
        get() = binding!!

    private val followerViewModel: FollowerViewModel by viewModels { createFollowerFactory() }
    /**
     * Scoped to the activity, so other fragments in the same activity share this instance and its
     * userIdFlow.
     */
    private val pagingViewModel: FollowerOverviewViewModel by activityViewModels { createPagingFactory() }
    /**
     * Created once per fragment instance, so it outlives each view; onDestroyView detaches it so
     * the next view can reuse it.
     */
    private val adapter: FollowerAdapter by lazy { createAdapter() }

    /**
     * Holds the pending delayed search so the next keystroke can cancel it.
     */
    private var searchJob: Job? = null

    /**
     * Passed as the completion callback to follow actions so the shared overview can reload its
     * user.
     */
    private fun refreshPaging() {
        pagingViewModel.updateUser()
    }

    private fun refreshFollowers() {
        viewLifecycleOwner.lifecycleScope.launch {
            adapter.refresh()
        }
    }

    private fun updateEmptyState() {
        // An empty list during a search does not count as empty. With query "ab" and zero results,
        // the icon stays hidden; with a null or "" query and zero items, it shows.
        val isEmpty = adapter.itemCount == 0 && followerViewModel.searchQuery.isNullOrEmpty()
        requireBinding.followerEmptyIcon.isVisible = isEmpty
        requireBinding.followerEmptyText.isVisible = isEmpty
    }

    private fun setUpViews() {
        // Shows the spinner before the first load; the loadStateFlow collector below clears it
        // once refresh is no longer Loading.
        requireBinding.refreshLayout.isRefreshing = true
        with(requireBinding.recyclerView) {
            layoutManager = LinearLayoutManager(context)
            this.adapter = this@FollowerFragment.adapter
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    // Starting a drag drops focus from the search field and hides the keyboard, so
                    // the list gets the full screen.
                    if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                        requireBinding.followerSearchEditText.clearFocus()
                        hideKeyboard(requireBinding.followerSearchEditText)
                    }
                }
            })
        }

        requireBinding.refreshLayout.setOnRefreshListener { refreshFollowers() }

        requireBinding.followerSearchEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // With keys "a" then "b" typed 100 ms apart, the "a" job is cancelled in its
                // delay, and only "ab" is stored 300 ms after the last key.
                searchJob?.cancel()
                // Debounce the search input before reloading the list
                searchJob = viewLifecycleOwner.lifecycleScope.launch {
                    delay(300)
                    // A null Editable stores a null query, which updateEmptyState treats the same
                    // as an empty one.
                    followerViewModel.searchQuery = s?.toString()
                    adapter.refresh()
                }
            }
        })

        requireBinding.followerEmptyIcon.setImageResource(R.drawable.ic_empty_follower)


        viewLifecycleOwner.lifecycleScope.launch {
            // collectLatest cancels submitData for the previous PagingData as soon as a new one is
            // emitted.
            followerViewModel.followingState.collectLatest {
                adapter.submitData(it)
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // Refresh, append and prepend errors are each logged and shown on their own, so one
            // state can report more than one error.
            adapter.loadStateFlow.collectLatest { state ->
                requireBinding.refreshLayout.isRefreshing = state.refresh is LoadState.Loading

                (state.refresh as? LoadState.Error)?.let {
                    Logger.e(it.error, "Failed to refresh follower")
                    showFragmentThrowable(it.error)
                }

                (state.append as? LoadState.Error)?.let {
                    Logger.e(it.error, "Failed to append follower")
                    showFragmentThrowable(it.error)
                }

                (state.prepend as? LoadState.Error)?.let {
                    Logger.e(it.error, "Failed to prepend follower")
                    showFragmentThrowable(it.error)
                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // updateEmptyState runs only when the refresh state changes to NotLoading, not on
            // append or prepend changes.
            adapter.loadStateFlow
                .distinctUntilChangedBy { it.refresh }
                .filter { it.refresh is LoadState.NotLoading }
                .collect { updateEmptyState() }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // The empty message is set only when the id belongs to the current user; for anyone
            // else, or a null id, the text is cleared. The id is forwarded even when null.
            pagingViewModel.userIdFlow.collectLatest { userId ->
                requireBinding.followerEmptyText.text =
                    if (userId != null && RiserKitEnvironment.current.isCurrentUser(userId)) {
                        getString(R.string.Its_quiet_on_the_road_right_now_with_no_followers_in_your_rearview)
                    } else {
                        null
                    }
                followerViewModel.setUserId(userId)
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // A null error is skipped, so clearing the error in the view model shows nothing.
            followerViewModel.error.collectLatest { error ->
                if (error != null) {
                    Logger.e(error, "Request error")
                    showFragmentThrowable(error)
                }
            }
        }

        adapter.setListener(this@FollowerFragment)
    }

    /**
     * Both factories are built the same way, from the client singleton and the current
     * environment.
     */
    private fun createPagingFactory(): ViewModelFactory = ViewModelFactory(
        RiserClient.instance,
        RiserKitEnvironment.current
    )

    private fun createFollowerFactory(): ViewModelFactory = ViewModelFactory(
        RiserClient.instance,
        RiserKitEnvironment.current
    )

    private fun createAdapter(): FollowerAdapter = FollowerAdapter(
        FollowerAdapter.FollowerItemDiffCallback
    )

    override fun onFollowStatusClick(followerItem: FollowerAdapter.FollowerItem, followerAction: FollowerAdapter.FollowStatus) {
        val id = followerItem.id

        // HIDE, NONE, LOADING and ANSWER do nothing; REMOVE, FOLLOW, UNFOLLOW and UNBLOCK go to
        // the view model; REQUESTED and FOLLOWING open the profile.
        when(followerAction) {
            FollowerAdapter.FollowStatus.HIDE,
            FollowerAdapter.FollowStatus.NONE,
            FollowerAdapter.FollowStatus.LOADING,
            FollowerAdapter.FollowStatus.ANSWER -> { }

            FollowerAdapter.FollowStatus.REMOVE,
            FollowerAdapter.FollowStatus.FOLLOW,
            FollowerAdapter.FollowStatus.UNFOLLOW,
            FollowerAdapter.FollowStatus.UNBLOCK -> followerViewModel.adaptAction(id, followerAction) {
                // When this callback runs is decided by adaptAction.
                refreshPaging()
            }

            FollowerAdapter.FollowStatus.REQUESTED,
            FollowerAdapter.FollowStatus.FOLLOWING -> ProfileActivity.start(requireContext(), id)
        }
    }

    override fun onItemClick(id: Long) {
        ProfileActivity.start(requireContext(), id)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FollowerBinding.inflate(inflater, container, false)
        return requireBinding.root
    }
    
    /**
     * The listener and adapter are cleared before the binding is nulled, because requireBinding
     * would throw afterwards. Detaching the lazily kept adapter lets the old view hierarchy be
     * released.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        adapter.setListener(null)
        requireBinding.recyclerView.adapter = null
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Depends on the binding that onCreateView set.
        setUpViews()
    }
}
