package com.ixrivik.ui.follower

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import androidx.paging.LoadState
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.FragmentFollowerRequestsBinding
import app.datasource.RiserClient
import app.environment.RiserKitEnvironment
import app.ui.follower.FollowerOverviewViewModel
import app.ui.showFragmentThrowable
import app.viewmodel.ViewModelFactory
import com.ixrivik.R
import com.ixrivik.ui.profile.ProfileActivity
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * Third tab of FollowerOverviewActivity: the follow requests the user received, each answered
 * with accept or decline.
 */
class RequestsFragment : Fragment(), FollowerAdapter.FollowerActionListener {
    private var binding: FragmentFollowerRequestsBinding? = null
    private val requireBinding get() = binding!!

    private val requestsViewModel: RequestsViewModel by viewModels {
        viewModelFactory { initializer { RequestsViewModel(RiserKitEnvironment.current.syncComponent.followerRepository) } }
    }
    private val overviewViewModel: FollowerOverviewViewModel by activityViewModels {
        ViewModelFactory(RiserClient.instance, RiserKitEnvironment.current)
    }
    private val adapter by lazy { FollowerAdapter(FollowerAdapter.FollowerItemDiffCallback) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentFollowerRequestsBinding.inflate(inflater, container, false)
        return requireBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireBinding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        requireBinding.recyclerView.adapter = adapter
        requireBinding.refreshLayout.setOnRefreshListener { adapter.refresh() }
        adapter.setListener(this)

        viewLifecycleOwner.lifecycleScope.launch {
            requestsViewModel.requestsState.collectLatest { adapter.submitData(it) }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            adapter.loadStateFlow.collectLatest { state ->
                requireBinding.refreshLayout.isRefreshing = state.refresh is LoadState.Loading
                (state.refresh as? LoadState.Error)?.let { showFragmentThrowable(it.error) }
                val isEmpty = state.refresh is LoadState.NotLoading && adapter.itemCount == 0
                requireBinding.icon.isVisible = isEmpty
                requireBinding.emptyText.isVisible = isEmpty
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            overviewViewModel.userIdFlow.collectLatest { requestsViewModel.setUserId(it) }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            requestsViewModel.error.collectLatest { error -> if (error != null) showFragmentThrowable(error) }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        adapter.setListener(null)
        requireBinding.recyclerView.adapter = null
        binding = null
    }

    override fun onItemClick(userId: Long) {
        ProfileActivity.start(requireContext(), userId)
    }

    override fun onFollowStatusClick(follower: FollowerAdapter.FollowerItem, status: FollowerAdapter.FollowStatus) {
        if (status != FollowerAdapter.FollowStatus.ANSWER) return
        create(requireContext(), follower.name, follower.icon)
            .setPositiveButton(R.string.Accept) { _, _ ->
                requestsViewModel.accept(follower.id)
                overviewViewModel.updateUser()
            }
            .setNegativeButton(R.string.Decline) { _, _ ->
                requestsViewModel.decline(follower.id)
                overviewViewModel.updateUser()
            }
            .show()
    }

    companion object {
        /**
         * The answer dialog for one follow request, titled with the requester's name; callers add
         * the accept, decline and block buttons.
         */
        fun create(context: Context, name: String?, @Suppress("UNUSED_PARAMETER") userIcon: String?): AlertDialog.Builder =
            AlertDialog.Builder(context).setTitle(name)
    }
}
