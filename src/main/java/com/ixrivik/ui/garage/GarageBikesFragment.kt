/*
 * Shows the garage list of the user whose id is stored in the fragment arguments. On view creation
 * it attaches a GarageAdapter, shows the refresh spinner and starts a fetch. Two coroutines then
 * collect the item list and the loading flag from GarageBikeViewModel while the view is at least
 * STARTED. Both call updateEmptyState, which does nothing while loading and otherwise shows one of
 * two empty views. binding is valid only between onCreateView and onDestroyView.
 */
package com.ixrivik.ui.garage

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.GarageBikesBinding
import app.datasource.EntityRef
import app.datasource.RiserClient
import app.environment.RiserKitEnvironment
import app.ui.garage.GarageFragmentArgsFactory
import app.viewmodel.ViewModelFactory
import com.ixrivik.riserkit.model.mapping.LikeCommentData
import com.ixrivik.riserkit.usertracking.userevents.GarageUserEvent
import com.ixrivik.ui.addbike.AddEditBikeActivity
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import likelist.LikeListBottomSheetFragment

class GarageBikesFragment : Fragment(), GarageAdapter.GarageListener {

    private var binding: GarageBikesBinding? = null

    /**
     * Throws if used before onCreateView or after onDestroyView, for example from a callback that
     * arrives late.
     */
    private val requireBinding get() = binding!!
    private var ownGarage = false

    /**
     * Lazy, so the arguments from newInstance must be set before the first read.
     */
    private val userId: Long by lazy {
        GarageFragmentArgsFactory.fromBundle(arguments).userId
    }

    /**
     * Tied to the fragment rather than its view, so the same adapter is reused when the view is
     * recreated.
     */
    private val adapter: GarageAdapter by lazy { GarageAdapter(requireContext()) }

    private val viewModel by viewModels<GarageBikeViewModel> {
        ViewModelFactory(RiserClient.instance, RiserKitEnvironment.current)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = GarageBikesBinding.inflate(inflater, container, false)

        return requireBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The adapter outlives the view, so its listener and its RecyclerView link are dropped to
        // stop it from holding the destroyed view and its callbacks.
        adapter.setListener(null)
        binding?.recyclerView?.adapter = null
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        observe(userId = userId)
    }

    private fun observe(userId: Long) {
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection stops below STARTED and restarts on return, and each restart calls
            // viewModel.init again.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.init(userId)
                    .collectLatest { helmets ->
                        adapter.items = helmets
                        updateEmptyState()
                    }
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.observeIsLoading()
                    .collectLatest {
                        requireBinding.swipeRefresh.isRefreshing = it
                        updateEmptyState()
                    }
            }
        }
    }

    private fun updateEmptyState() {
        // While loading, the empty views are left unchanged. When the flag turns false, the
        // loading collector calls this again and decides with the current items.
        if (viewModel.observeIsLoading().value) return

        val isEmpty = adapter.items.isEmpty()
        val isOwn = RiserKitEnvironment.current.isCurrentUser(userId)
        // The own garage and someone else's garage have separate empty views
        requireBinding.emptyView.isVisible = isEmpty && isOwn
        requireBinding.emptyViewForeign.isVisible = isEmpty && !isOwn
    }
    private fun setupViews() {
        adapter.setListener(this)

        requireBinding.recyclerView.let { view ->
            view.layoutManager = LinearLayoutManager(view.context)
            view.adapter = adapter
        }

        // The spinner is shown at once, before the first loading value is collected.
        requireBinding.swipeRefresh.isRefreshing = true

        ownGarage = RiserKitEnvironment.current.isCurrentUser(userId)

        requireBinding.swipeRefresh.setOnRefreshListener {
            viewModel.fetchBikes(userId)
        }

        requireBinding.actionButton.setOnClickListener {
            AddEditBikeActivity.startForSource(requireActivity(), GarageUserEvent.Companion.SOURCE.gargage)
        }

        // Runs on every view creation, so a recreated view fetches again.
        viewModel.fetchBikes(userId)
    }

    override fun onLikeClicked(id: Long, liked: Boolean, currentLikeCommentData: LikeCommentData) {
        // liked is the state before the tap, as reported by the adapter.
        viewModel.changeBikeLikeByUser(id, liked, currentLikeCommentData)
    }

    override fun onLikeListClicked(id: Long) {
        LikeListBottomSheetFragment.show(this, EntityRef.BikeRef(id))
    }

    companion object {
        /**
         * The user id goes into the arguments, which the framework restores when it recreates the
         * fragment.
         */
        fun newInstance(userId: Long): GarageBikesFragment {
            return GarageBikesFragment().apply {
                arguments = GarageFragmentArgsFactory.toBundle(userId)
            }
        }
    }
}
