/*
 * Shows a paged, searchable list of the users that a chosen user follows, and lets the viewer act
 * on each entry. The activity-scoped FollowerOverviewViewModel supplies the user id, which is
 * passed into this fragment's own FollowingViewModel. That view model's paging flow feeds the
 * adapter, and the adapter's load states drive the refresh spinner, the error display and the
 * empty view. Search text waits for typing to pause, is stored on the view model, and then the
 * adapter is refreshed. Row actions come back through the listener interface and open a profile,
 * ask for confirmation, or call the view model and then ask the shared view model to update.
 */
package com.ixrivik.ui.follower

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.paging.LoadState
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding.FollowerBinding
import app.datasource.RiserClient
import app.environment.RiserKitEnvironment
import logging.Logger2 as Logger
import app.ui.follower.FollowerOverviewViewModel
import app.ui.showFragmentThrowable
import app.viewmodel.ViewModelFactory
import com.ixrivik.R
import com.ixrivik.ui.profile.ProfileActivity
import com.ixrivik.util.hideKeyboard
import com.ixrivik.util.showConfirmDialog
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.launch

class FollowingFragment :
    Fragment(),
    FollowerAdapter.FollowerActionListener {
    private var _binding: FollowerBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, because _binding is null outside
     * that window.
     */
    private val binding get() = _binding!!

    /**
     * Scoped to this fragment; it holds the paging flow, the search query and the target user id.
     */
    private val viewModel: FollowingViewModel by viewModels {
        ViewModelFactory(
            RiserClient.instance,
            RiserKitEnvironment.current,
        )
    }

    /**
     * Shared with the host activity, so every fragment of that activity gets the same instance; it
     * supplies userIdFlow and updateUser.
     */
    private val followersViewModel: FollowerOverviewViewModel by activityViewModels {
        ViewModelFactory(
            RiserClient.instance,
            RiserKitEnvironment.current,
        )
    }

    /**
     * A fragment field, so the adapter outlives each view; onDestroyView therefore detaches it
     * from the RecyclerView and clears its listener.
     */
    private val adapter by lazy { createAdapter() }

    /**
     * Keeps the pending search so the next keystroke can cancel it before it runs.
     */
    private var searchJob: Job? = null

    private fun createAdapter(): FollowerAdapter = FollowerAdapter(FollowerAdapter.FollowerItemDiffCallback)

    private fun showUnfollowDialog(
        username: String,
        userId: Long,
    ) {
        // When the fragment is detached, activity is null and no dialog is shown.
        activity?.let { activity ->
            activity.showConfirmDialog(
                message = getString(R.string.Are_you_sure_you_want_to_unfollow, username),
                positiveText = getString(R.string.Unfollow),
                action = { unfollowUser(userId) }
            )
        }
    }

    private fun unfollowUser(userId: Long) {
        // The callback passed here asks the shared view model to update once the view model
        // handles the unfollow.
        viewModel.adaptAction(userId, FollowerAdapter.FollowStatus.UNFOLLOW) {
            reloadFollowers()
        }
    }

    private fun reloadFollowers() {
        followersViewModel.updateUser()
    }

    private fun refreshFollowersList() {
        followersViewModel.updateUser()
    }

    private fun setUpViews() {
        // The spinner starts on; the load-state collector below then sets it from the refresh
        // state.
        binding.refreshLayout.isRefreshing = true

        binding.recyclerView.layoutManager =
            LinearLayoutManager(binding.recyclerView.context)
        binding.recyclerView.adapter = adapter

        binding.recyclerView.addOnScrollListener(
            object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(
                    recyclerView: RecyclerView,
                    newState: Int,
                ) {
                    // Starting to drag the list drops focus from the search box and hides the
                    // keyboard.
                    if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                        binding.followerSearchEditText.clearFocus()
                        hideKeyboard(binding.followerSearchEditText)
                    }
                }
            }
        )

        binding.followerSearchEditText.addTextChangedListener(
            object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int,
                ) {
                    // not implemented
                }

                override fun onTextChanged(
                    s: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int,
                ) {
                    // not implemented
                }

                // If "a" and then "b" are typed within 300 ms, the job for "a" is cancelled during
                // its delay, and only the job for "ab" sets the query and refreshes.
                override fun afterTextChanged(s: Editable?) {
                    searchJob?.cancel()
                    searchJob = viewLifecycleOwner.lifecycleScope.launch {
                        // wait for typing to pause before searching
                        delay(300)
                        // A null Editable gives a null query.
                        viewModel.searchQuery = s?.toString()
                        adapter.refresh()
                    }
                }
            }
        )

        binding.followerEmptyIcon.setImageResource(R.drawable.ic_empty_following)

        binding.refreshLayout.setOnRefreshListener {
            onRefreshRequested()
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // collectLatest stops work on an older PagingData as soon as a newer one arrives.
            viewModel.followingState.collectLatest {
                adapter.submitData(it)
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            adapter.loadStateFlow.collectLatest {
                // Each failing load direction is logged and shown on its own, so a state with
                // several errors reports each of them.
                binding.refreshLayout.isRefreshing = it.refresh is LoadState.Loading

                if (it.refresh is LoadState.Error) {
                    (it.refresh as LoadState.Error).let { error ->
                        Logger.e(error.error, "Failed to refresh follower")
                        this@FollowingFragment.showFragmentThrowable(error.error)
                    }
                }

                if (it.append is LoadState.Error) {
                    (it.append as LoadState.Error).let { error ->
                        Logger.e(error.error, "Failed to append follower")
                        this@FollowingFragment.showFragmentThrowable(error.error)
                    }
                }

                if (it.prepend is LoadState.Error) {
                    (it.prepend as LoadState.Error).let { error ->
                        Logger.e(error.error, "Failed to prepend follower")
                        this@FollowingFragment.showFragmentThrowable(error.error)
                    }
                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // Runs once per change of the refresh state, and only when that state becomes
            // NotLoading.
            adapter.loadStateFlow
                .distinctUntilChangedBy { it.refresh }
                .filter { it.refresh is LoadState.NotLoading }
                .collect {
                    // The empty view shows only when there are no items and no search is active,
                    // so a search with no results keeps it hidden.
                    val isEmpty = adapter.itemCount == 0 && viewModel.searchQuery.isNullOrEmpty()
                    binding.followerEmptyIcon.visibility = if (isEmpty) View.VISIBLE else View.GONE
                    binding.followerEmptyText.visibility = if (isEmpty) View.VISIBLE else View.GONE
                }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            followersViewModel.userIdFlow.collectLatest {
                // The message appears only on the current user's own list; for anyone else, null
                // clears the text.
                val emptyMessage = if (it != null && RiserKitEnvironment.current.isCurrentUser(it)) {
                    getString(R.string.You_are_not_following_another_rider)
                } else {
                    null
                }

                binding.followerEmptyText.setText(emptyMessage)

                // Handing the id to the view model comes after the empty message is set.
                viewModel.setUserId(it)
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.error.collectLatest {
                // Null values on the error flow are skipped.
                if (it != null) {
                    Logger.e(it, "Request error")
                    this@FollowingFragment.showFragmentThrowable(it)
                }
            }
        }

        // The listener is attached only after all collectors are launched.
        adapter.setListener(this)
    }

    private fun onRefreshRequested() {
        // Swipe-to-refresh reloads the list from the start; the load-state collector turns the
        // spinner off again.
        viewLifecycleOwner.lifecycleScope.launch {
            adapter.refresh()
        }
    }

    override fun onFollowStatusClick(
        followerItem: FollowerAdapter.FollowerItem,
        followerAction: FollowerAdapter.FollowStatus,
    ) {
        val userId = followerItem.id

        // Maps the status shown on a row to what tapping it does.
        when (followerAction) {
            FollowerAdapter.FollowStatus.FOLLOWING,
            FollowerAdapter.FollowStatus.REQUESTED
            -> {
                // FOLLOWING and REQUESTED open the profile instead of changing the relationship.
                ProfileActivity.start(requireContext(), userId)
            }

            // These statuses go straight to the view model, and its callback asks the shared view
            // model to update.
            FollowerAdapter.FollowStatus.REMOVE,
            FollowerAdapter.FollowStatus.FOLLOW,
            FollowerAdapter.FollowStatus.UNBLOCK
            -> viewModel.adaptAction(userId, followerAction) {
                refreshFollowersList()
            }

            // UNFOLLOW asks for confirmation first; unfollowUser runs only when the dialog's
            // positive action is chosen.
            FollowerAdapter.FollowStatus.UNFOLLOW -> showUnfollowDialog(followerItem.name, userId)
            // These statuses do nothing when tapped.
            FollowerAdapter.FollowStatus.NONE,
            FollowerAdapter.FollowStatus.HIDE,
            FollowerAdapter.FollowStatus.LOADING,
            FollowerAdapter.FollowStatus.ANSWER
            -> {
                // ignore
            }
        }
    }

    override fun onItemClick(userId: Long) {
        ProfileActivity.start(requireContext(), userId)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // attachToParent is false because the fragment manager adds the returned view itself.
        _binding = FollowerBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        adapter.setListener(null)
        binding.recyclerView.adapter = null
        _binding = null
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        setUpViews()
    }
}
