/*
 * Shows a list of trips in a RecyclerView inside a swipe-to-refresh layout, driven by
 * JalvenorTripViewModel. onViewCreated sets up the views, starts two collectors tied to the view
 * lifecycle, then asks the view model to load with the id from the arguments. The items stream
 * feeds the adapter, while updateResult drives the refresh spinner, the empty view and error
 * display. Row actions come back through the OnTripActionListener callbacks and become view model
 * calls, a bottom sheet, activity launches or a paywall request on the parent. The binding exists
 * only between onCreateView and onDestroyView.
 */
package jalvenor

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.AbstractListBinding
import app.datasource.EntityRef
import app.datasource.RiserClient
import app.environment.RiserKitEnvironment
import app.repository.Resource
import app.ui.showFragmentThrowable
import app.viewmodel.ViewModelFactory
import com.ixrivik.R
import com.ixrivik.riserkit.model.mapping.LikeCommentData
import com.ixrivik.riserkit.usertracking.userevents.IapUserEvent.Companion.SOURCE
import com.ixrivik.riserkit.usertracking.userevents.TripUserEvent
import com.ixrivik.ui.jalvenor.JalvenorFragment
import com.ixrivik.ui.statistics.StatisticsActivity
import com.ixrivik.ui.tripdetail.TripActivity
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import likelist.LikeListBottomSheetFragment
import java.util.Date

class JalvenorTripFragment : Fragment(), JalvenorAdapter.OnTripActionListener {
    /**
     * Read from the arguments on every access; requireArguments throws if the fragment was built
     * without them rather than through newInstance.
     */
    private val tripId: Long get() = requireArguments().getLong(KEY_TRIP_ID)
    /**
     * Assigned in setupViews; onDestroyView uses it, so it relies on onViewCreated having run
     * first.
     */
    lateinit var adapter: JalvenorAdapter

    /**
     * Taken once when the fragment is constructed and shared with the adapter; onDestroyView calls
     * destroy on it.
     */
    private val tripCache = RiserKitEnvironment.current.usageRepository

    private var binding: AbstractListBinding? = null
    /**
     * The !! throws if this is read before onCreateView or after onDestroyView has cleared
     * binding.
     */
    private val viewBinding: AbstractListBinding get() = binding!!
    /**
     * Created lazily on first access and kept in the fragment's ViewModelStore, so it outlives
     * each view between onDestroyView and the next onCreateView.
     */
    private val viewModel: JalvenorTripViewModel by viewModels { createViewModelFactory() }

    private fun createViewModelFactory(): ViewModelFactory {
        val riserClient = RiserClient.instance
        val environment = RiserKitEnvironment.current
        return ViewModelFactory(riserClient, environment)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_jalvenor_trip, container, false)

        return viewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // setupViews must come before observeState, because the collectors write to the adapter
        // and to viewBinding; the load request comes last so its results reach a ready adapter.
        setupViews()
        observeState()
        viewModel.loadUserId(tripId)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Unhooks the listener and detaches the adapter before binding is cleared, so neither
        // keeps a path back to the destroyed view.
        adapter.setListener(null)
        binding?.recyclerView?.adapter = null
        binding = null

        tripCache.destroy()
    }

    private fun setupViews() {
        // Only the current user's own jalvenor gets a hint. Other users get an empty text.
        val emptyInfoText =
            if (RiserKitEnvironment.current.isCurrentUser(tripId)) getString(R.string.Go_for_a_ride_and_your_trips_will_appear_here) else ""
        viewBinding.emptyView.setEmptyInfo(emptyInfoText)

        adapter = JalvenorAdapter(RiserKitEnvironment.current.context, tripCache)
        adapter.setListener(this)
        viewBinding.recyclerView.adapter = adapter

        viewBinding.recyclerView.layoutManager =
            LinearLayoutManager(viewBinding.recyclerView.context)

        viewBinding.refreshLayout.setOnRefreshListener {
            viewModel.refreshTrips()
        }
    }

    private fun observeState() {
        // Launched on viewLifecycleOwner's scope, so collection stops when the view is destroyed
        // and viewBinding is never read after onDestroyView.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.items.collectLatest {
                adapter.submitItems(it)
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.updateResult.collectLatest {
                when (it) {
                    is Resource.SuccessResource -> {
                        viewBinding.refreshLayout.isRefreshing = false
                        // Only a value of exactly true shows the empty view; false or null hides
                        // it.
                        viewBinding.emptyView.visibility = if (it.value == true) View.VISIBLE else View.GONE
                    }

                    is Resource.ErrorResource -> {
                        // The spinner is stopped before the error is shown, so a failed refresh
                        // does not leave it spinning.
                        viewBinding.refreshLayout.isRefreshing = false
                        this@JalvenorTripFragment.showFragmentThrowable(it.throwable)
                    }

                    is Resource.LoadingResource -> {
                        viewBinding.refreshLayout.isRefreshing = true
                    }
                }
            }
        }
    }

    /**
     * The tripId parameter comes from the adapter row and shadows the fragment's own tripId
     * property.
     */
    override fun onLikeListRequested(tripId: Long) {
        LikeListBottomSheetFragment.show(this, EntityRef.TripRef(tripId))
    }

    override fun onLikeToggled(tripId: Long, likeCommentData: LikeCommentData) {
        viewModel.changeTripLike(tripId, likeCommentData)
    }

    /**
     * The safe cast means nothing happens when the parent is missing or is not a JalvenorFragment.
     */
    override fun onMapClicked() {
        (parentFragment as? JalvenorFragment)?.launchPaywall(SOURCE.jalvenor_trips)
    }

    override fun onTripOpened(tripId: Long) {
        TripActivity.launch(
            context = requireContext(),
            tripId = tripId,
            source = TripUserEvent.Companion.SOURCE.jalvenor
        )
    }

    override fun onDateChanged(date: Date) {
        // The !! throws if no user id is cached; the statistics always open for the current user,
        // not for the fragment's tripId.
        val currentUserId = RiserKitEnvironment.current.cachedUserId!!
        StatisticsActivity.Launcher.launch(
            context = requireContext(),
            userId = currentUserId,
            startScreen = StatisticsActivity.Launcher.Period.MONTH,
            startDate = date
        ) {
            // The trailing lambda handed to the launcher reports the jalvenor trips source to the
            // parent.
            onMapClicked()
        }
    }

    companion object {
        private const val KEY_TRIP_ID = "KEY_TRIP_ID"

        /**
         * tripId goes in the arguments, so a fragment the system re-creates reads it again.
         */
        fun newInstance(tripId: Long) = JalvenorTripFragment().apply {
            arguments = Bundle().apply { putLong(KEY_TRIP_ID, tripId) }
        }
    }
}
