/*
 * Shows a paged, searchable list of blocked users with an unblock action. The view model's
 * followingState flow feeds PagingData into the adapter, and the adapter's loadStateFlow drives
 * the refresh spinner and the error display. Typing in the search field sets the view model's
 * userId after a 300 ms pause and then refreshes the adapter; pull-to-refresh also refreshes it.
 * The binding exists only between onCreateView and onDestroyView, and every coroutine runs in the
 * view lifecycle scope, so all of them stop when the view is destroyed.
 */
package com.ixrivik.ui.follower

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.paging.LoadState
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding.FollowerBinding
import com.ixrivik.ui.profile.ProfileActivity
import com.ixrivik.util.hideKeyboard
import app.datasource.RiserClient
import app.environment.RiserKitEnvironment
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import logging.Logger2 as Logger
import app.ui.showFragmentThrowable
import app.viewmodel.ViewModelFactory

class BlockedUserFragment :
    Fragment(),
    FollowerAdapter.FollowerActionListener {
    private var binding: FollowerBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, because binding is null outside
     * that window.
     */
    private val requireBinding: FollowerBinding get() = binding!!
    private val viewModel: BlockedUserViewModel by viewModels { createViewModelFactory() }
    /**
     * Lives on the fragment rather than the view, so the same adapter is reused when the view is
     * recreated.
     */
    private val adapter: FollowerAdapter by lazy { createAdapter() }
    /**
     * Holds the pending debounced search so that each new keystroke can cancel the previous one.
     */
    private var searchJob: Job? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FollowerBinding.inflate(inflater, container, false)
        return requireBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // The adapter outlives the view, so its listener and its RecyclerView link are cleared
        // before binding is nulled; otherwise it would keep pointing at the destroyed view and
        // fragment.
        adapter.setListener(null)
        requireBinding.recyclerView.adapter = null
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setUpViews()
    }

    private fun createViewModelFactory(): ViewModelProvider.Factory {
        return ViewModelFactory(
            RiserClient.instance,
            RiserKitEnvironment.current,
        )
    }

    private fun createAdapter(): FollowerAdapter {
        return FollowerAdapter(FollowerAdapter.FollowerItemDiffCallback)
    }

    private fun setUpViews() {
        requireBinding.recyclerView.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = this@BlockedUserFragment.adapter
            addOnScrollListener(
                object : RecyclerView.OnScrollListener() {
                    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                        // Only a user drag hides the keyboard; settling and programmatic scrolls
                        // leave the focus alone.
                        if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                            requireBinding.followerSearchEditText.clearFocus()
                            hideKeyboard(requireBinding.followerSearchEditText)
                        }
                    }
                },
            )
        }
        requireBinding.refreshLayout.setOnRefreshListener { refreshFollowers() }

        requireBinding.followerSearchEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                /* no-op */
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                /* no-op */
            }

            override fun afterTextChanged(editable: Editable?) {
                // For example, if "a" and then "ab" are typed within 300 ms, the first job is
                // cancelled during its delay, so only one refresh runs, with "ab".
                searchJob?.cancel()
                searchJob = viewLifecycleOwner.lifecycleScope.launch {
                    delay(300) // debouncing to avoid search request is sent frequent
                    // A null Editable leaves userId null.
                    viewModel.userId = editable?.toString()
                    adapter.refresh() // adapter should be refresh explicitly to trigger loading initial data
                }
            }
        })

        viewLifecycleOwner.lifecycleScope.launch {
            // collectLatest cancels a submission that is still running when newer PagingData
            // arrives.
            viewModel.followingState.collectLatest {
                adapter.submitData(it)
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            adapter.loadStateFlow.collectLatest { loadStates ->
                requireBinding.refreshLayout.isRefreshing = loadStates.refresh is LoadState.Loading
                // Refresh, append and prepend are checked independently, so several errors in one
                // emission are each logged and shown.
                if (loadStates.refresh is LoadState.Error) {
                    Logger.e((loadStates.refresh as LoadState.Error).error, "Failed to refresh follower")
                    showFragmentThrowable((loadStates.refresh as LoadState.Error).error)
                }
                if (loadStates.append is LoadState.Error) {
                    Logger.e((loadStates.append as LoadState.Error).error, "Failed to append follower")
                    showFragmentThrowable((loadStates.append as LoadState.Error).error)
                }
                if (loadStates.prepend is LoadState.Error) {
                    Logger.e((loadStates.prepend as LoadState.Error).error, "Failed to prepend follower")
                    showFragmentThrowable((loadStates.prepend as LoadState.Error).error)
                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // Gives the view model the cached user id each time the view is created.
            viewModel.setUserId(RiserKitEnvironment.current.cachedUserId)
        }
        // Attached last, restoring the listener that onDestroyView cleared for the previous view.
        adapter.setListener(this)
    }

    private fun refreshFollowers() {
        viewLifecycleOwner.lifecycleScope.launch {
            adapter.refresh()
        }
    }

    override fun onFollowStatusClick(followerItem: FollowerAdapter.FollowerItem, followerAction: FollowerAdapter.FollowStatus) {
        // Only UNBLOCK triggers an action; every other status is ignored.
        when (followerAction) {
            FollowerAdapter.FollowStatus.UNBLOCK -> {
                viewModel.unblockUser(followerItem.id)
            }
            else -> Unit
        }
    }

    override fun onItemClick(id: Long) {
        // Opens the profile of the tapped user by id.
        ProfileActivity.start(requireContext(), id)
    }
}
