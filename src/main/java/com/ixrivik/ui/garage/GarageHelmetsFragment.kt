/*
 * Shows one user's helmets in a list, with pull-to-refresh and two empty-state views, backed by a
 * view model built from a shared client and environment. The user id is read lazily from the
 * fragment arguments and passed to every fetch: when the view is created, on pull-to-refresh, and
 * whenever the view model's change listener fires. Loading, helmet and emptiness flows are
 * collected only while the view is at least started. Item callbacks open like lists, toggle likes
 * through the view model, or open the helmet screen, and the listeners and binding are released
 * when the view is destroyed.
 */
package com.ixrivik.ui.garage

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.GarageHelmetsBinding
import app.datasource.RiserClient
import app.datasource.EntityRef
import app.environment.RiserKitEnvironment
import app.ui.garage.GarageFragmentArgsFactory
import app.viewmodel.ViewModelFactory
import com.ixrivik.riserkit.model.mapping.LikeCommentData
import com.ixrivik.ui.helmet.HelmetActivity
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import likelist.LikeListBottomSheetFragment

class GarageHelmetsFragment : Fragment(), GarageBikesAdapter.Listener {
    /**
     * Non-null only between onCreateView and onDestroyView; the binding getter throws outside that
     * window.
     */
    private var _binding: GarageHelmetsBinding? = null
    private val adapter: GarageBikesAdapter by lazy { GarageBikesAdapter() }
    /**
     * Lazy so the arguments are read on first use, after newInstance has set them.
     */
    private val userId: Long by lazy { readUserIdArgument() }

    private val viewModel: GarageHelmetViewModel by viewModels { createViewModelFactory() }

    private val binding get() = _binding!!

    companion object {
        /**
         * Instances must be built here, since userId is read back from this arguments bundle.
         */
        fun newInstance(userId: Long) = GarageHelmetsFragment().apply {
            arguments = GarageFragmentArgsFactory.toBundle(userId)
        }
    }

    private fun readUserIdArgument(): Long
        = GarageFragmentArgsFactory.fromBundle(arguments).userId

    private fun createViewModelFactory(): ViewModelProvider.Factory = ViewModelFactory(RiserClient.instance, RiserKitEnvironment.current)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = GarageHelmetsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Both listeners are detached before the binding is nulled so no callback reaches a
        // destroyed view.
        viewModel.setOnChangeListener(null)
        adapter.setListener(null)
        // The adapter lives as long as the fragment, so removing it from the list stops it from
        // staying attached to the old RecyclerView.
        _binding?.helmetList?.adapter = null
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupRecyclerView()
        observe()
        viewModel.fetchHelmet(userId)

        adapter.setListener(this)
        viewModel.setOnChangeListener { refreshHelmets() }
    }

    private fun observe() {
        viewLifecycleOwner.lifecycleScope.launch {
            // repeatOnLifecycle cancels collection when the view stops and restarts it on start,
            // so a stopped view is not updated.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.loadingFlow.collectLatest { loading ->
                    binding.refreshLayout.isRefreshing = loading
                }
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.helmets.collectLatest { items ->
                    adapter.setBikes(items)
                }
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.isEmpty.collectLatest { isEmpty ->
                    binding.emptyView.visibility = if (isEmpty && viewModel.loading) {
                        View.VISIBLE
                    } else {
                        View.GONE
                    }
                    binding.emptyViewForeign.visibility = if (isEmpty && !viewModel.loading) {
                        View.VISIBLE
                    } else {
                        View.GONE
                    }
                }
            }
        }
    }

    private fun refreshHelmets() {
        viewModel.fetchHelmet(userId)
    }

    private fun setupRecyclerView() = with(binding) {
        helmetList.layoutManager = LinearLayoutManager(binding.helmetList.context)
        helmetList.adapter = adapter

        // Shows the spinner straight away, before the first value from loadingFlow is collected.
        refreshLayout.isRefreshing = true
        refreshLayout.setOnRefreshListener {
            onRefreshRequested()
        }

        addButton.setOnClickListener {
            onAddClicked(it)
        }
    }

    private fun onRefreshRequested() {
        viewModel.fetchHelmet(userId)
    }

    private fun onAddClicked(view: View) {
        // The cast throws ClassCastException if the host activity is not an AppCompatActivity.
        GarageAddHelmetBottomSheet.show(requireActivity() as AppCompatActivity)
    }

    override fun onLikeListClicked(helmetId: Long) {
        LikeListBottomSheetFragment.show(this, EntityRef.HelmetRef(helmetId))
    }

    override fun onLikeClicked(helmetId: Long, isLiked: Boolean,currentLikeCommentData: LikeCommentData) {
        // Forwards the helmet id, the new like state and the item's current like data to the view
        // model unchanged.
        viewModel.changeHelmetLikeByUser(helmetId, isLiked,currentLikeCommentData)
    }

    override fun onBikeClicked(helmetId: Long) {
        HelmetActivity.start(requireActivity(), helmetId)
    }
}
