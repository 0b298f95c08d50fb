/*
 * Shows one garage's intercoms as a list with pull-to-refresh, two empty-state views and an add
 * button, taking the garage id from the fragment arguments. onViewCreated sets up the views and
 * starts three flow collectors tied to the view lifecycle. It then asks the view model to fetch,
 * connects the adapter listener and registers a change callback that fetches again. Row events
 * come back through the listener: like toggles go to the view model, while like-list and item taps
 * open other screens. onDestroyView clears both callbacks and the list adapter before dropping the
 * binding.
 */
package com.ixrivik.ui.garage

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.garage.GarageFragmentArgsFactory
import app.binding.GarageIntercomsBinding
import com.ixrivik.riserkit.model.mapping.LikeCommentData
import com.ixrivik.ui.intercom.IntercomActivity
import app.datasource.EntityRef
import app.datasource.RiserClient
import app.environment.RiserKitEnvironment
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import likelist.LikeListBottomSheetFragment
import app.viewmodel.ViewModelFactory

class GarageIntercomFragment: Fragment(), GarageIntercomAdapter.GarageIntercomListener {

    /**
     * Read lazily from the arguments that newInstance fills in, so a fragment built any other way
     * has no bundle to read from.
     */
    private val garageId: Long by lazy {
        GarageFragmentArgsFactory.fromBundle(arguments).userId
    }

    private var binding: GarageIntercomsBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; outside that span it throws.
     */
    private fun requireBinding() = binding!!

    private val viewModel: GarageIntercomViewModel by viewModels {
        ViewModelFactory(RiserClient.instance, RiserKitEnvironment.current)
    }

    /**
     * One adapter per fragment instance, reattached to the new RecyclerView each time the view is
     * recreated.
     */
    private val adapter: GarageIntercomAdapter by lazy {
        GarageIntercomAdapter()
    }

    companion object {
        fun newInstance(garageId: Long): GarageIntercomFragment {
            return GarageIntercomFragment().apply {
                arguments = GarageFragmentArgsFactory.toBundle(garageId)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = GarageIntercomsBinding.inflate(inflater, container, false)
        return requireBinding().root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The view model outlives the view, so its callback, which captures this fragment, is
        // cleared here; the adapter listener is released likewise.
        viewModel.setOnChanged(null)
        adapter.setListener(null)
        binding?.list?.adapter = null
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        observe()
        // Fetch the garage's intercoms
        viewModel.fetchIntercom(garageId)
        // Connect with like listener
        adapter.setListener(this)
        viewModel.setOnChanged {
            this.reloadOnChange()
        }
    }

    private fun observe() {
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection stops below STARTED and restarts on return, so requireBinding is only
            // reached while the view exists.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.loading.collectLatest {
                    requireBinding().refresh.isRefreshing = it
                }
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.isEmpty.collectLatest {
                    // With an empty list, isFetching decides which empty view appears: true shows
                    // emptyView, false shows emptyViewForeign. A non-empty list hides both.
                    requireBinding().emptyView.isVisible = it && viewModel.isFetching
                    requireBinding().emptyViewForeign.isVisible = it && !viewModel.isFetching
                }
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.intercoms.collectLatest {
                    adapter.setItems(it)
                }
            }
        }
    }

    private fun setupViews() {
        requireBinding().list.apply {
            layoutManager = LinearLayoutManager(requireBinding().list.context)
            adapter = this@GarageIntercomFragment.adapter
        }
        requireBinding().refresh.apply {
            // The spinner shows at once, before the first fetch is requested; after that the
            // loading flow drives it.
            isRefreshing = true
            setOnRefreshListener {
                this@GarageIntercomFragment.onSwipeRefresh()
            }
        }
        requireBinding().button.setOnClickListener {
            this.onAddClicked()
        }
    }

    private fun onSwipeRefresh() {
        viewModel.fetchIntercom(garageId)
    }

    private fun onAddClicked() {
        GarageAddIntercomBottomSheet.show(requireActivity() as AppCompatActivity)
    }

    private fun reloadOnChange() {
        viewModel.fetchIntercom(garageId)
    }

    override fun onLikeListClicked(intercomId: Long) {
        LikeListBottomSheetFragment.show(this, EntityRef.IntercomRef(intercomId))
    }

    override fun onLikeClicked(intercomId: Long, liked: Boolean, currentLikeCommentData: LikeCommentData?) {
        // A null currentLikeCommentData returns early, so the tap changes nothing.
        viewModel.changeIntercomLikeByUser(intercomId, liked, currentLikeCommentData ?: return)
    }

    override fun onItemClicked(intercomId: Long) {
        IntercomActivity.start(requireContext(), intercomId)
    }
}
