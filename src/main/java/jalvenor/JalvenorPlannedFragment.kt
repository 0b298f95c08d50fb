/*
 * Shows a list of planned routes for the route id passed to newInstance, and lets the user reload,
 * sort, open, add and delete them. The adapter is fed by collecting viewModel.orderedRoutes, while
 * loadPlannedRoutes only starts a load and toggles the refresh spinner and empty view. A
 * successful delete calls loadPlannedRoutes again. Opening a route or adding one both go through
 * routePlannerLauncher, and an OK result switches MainActivity to its go tab. View access is valid
 * only between onCreateView and onDestroyView, when _binding is set.
 */
package jalvenor

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapters.JalvenorRouteAdapter
import app.binding.EmptyListBinding2
import app.datasource.RiserClient
import app.environment.RiserKitEnvironment
import app.repository.Resource
import app.ui.showFragmentThrowable
import app.viewmodel.ViewModelFactory
import com.ixrivik.riserkit.datasource.model.definition.PlannedRouteDetail
import com.ixrivik.riserkit.usertracking.userevents.IapUserEvent
import com.ixrivik.ui.MainActivity
import com.ixrivik.ui.jalvenor.JalvenorFragment
import com.ixrivik.ui.routeplanner.RoutePlannerActivity
import com.ixrivik.util.showListDialog
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import timber.log.Timber
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import jalvenor.JalvenorPlannedViewModel.SortOrder

class JalvenorPlannedFragment : Fragment(), JalvenorRouteAdapter.RouteActionListener {

    private val viewModel: JalvenorPlannedViewModel by viewModels { createViewModelFactory() }

    private fun createViewModelFactory() = ViewModelFactory(
        RiserClient.instance,
        RiserKitEnvironment.current,
    )

    /**
     * Set in onCreateView and cleared in onDestroyView, so it is null whenever the fragment has no
     * view.
     */
    private var _binding: EmptyListBinding2? = null

    /**
     * Lazy, so one adapter outlives view re-creation. onDestroyView detaches its listener and
     * list, and setUpViews attaches them again.
     */
    private val adapter: JalvenorRouteAdapter by lazy {
        createAdapter()
    }

    private fun createAdapter() = JalvenorRouteAdapter(
        listener = this,
    )

    /**
     * Registered as a field initializer, so it is in place before the fragment is created, as
     * registerForActivityResult requires. Route clicks and the add button both launch through it.
     */
    private val routePlannerLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { r -> onRoutePlannerResult(r) }

    /**
     * Throws NullPointerException if read after onDestroyView, so code that runs after a
     * suspension uses _binding instead.
     */
    private val binding: EmptyListBinding2 get() = _binding!!


    /**
     * Put in the arguments by newInstance, so it is there again after the fragment is re-created;
     * it is passed to every load and delete.
     */
    private val routeId: Long get() = requireArguments().getLong(KEY_ROUTE_ID)

    private fun deleteRoute(id: String) {
        // Observing with viewLifecycleOwner stops result delivery once the view is destroyed.
        viewModel.deleteRoute(routeId, id).observe(viewLifecycleOwner) { value ->
            onDeleteRouteResult(id, value)
        }
    }

    private fun onDeleteRouteResult(id: String, result: Resource<*>) {
        // The spinner stays on for loading and success and goes off only on error. On success,
        // loadPlannedRoutes sets it again and clears it when the load finishes.
        binding.swipeRefresh.isRefreshing = result !is Resource.ErrorResource

        when (result) {
            is Resource.ErrorResource -> onDeleteRouteFailed(id, result)
            is Resource.SuccessResource -> loadPlannedRoutes()
            is Resource.LoadingResource -> Unit
        }
    }

    private fun onDeleteRouteFailed(id: String, result: Resource.ErrorResource<*>) {
        Timber.e(result.throwable, "delete route $id failed")
        showFragmentThrowable(result.throwable)
    }

    /**
     * Runs in the view's lifecycle scope, so it is cancelled with the view. After the suspending
     * load it touches views only through _binding, with safe calls. The boolean returned by the
     * load decides whether the empty view is shown.
     */
    private fun loadPlannedRoutes() {
        viewLifecycleOwner.lifecycleScope.launch {
            binding.swipeRefresh.isRefreshing = true
            try {
                val isEmpty = viewModel.loadRoutesForUser(routeId)
                _binding?.emptyView?.isVisible = isEmpty
            } catch (e: Exception) {
                Timber.e(e, "Failed to load planned routes")
                this@JalvenorPlannedFragment.showFragmentThrowable(e)
            } finally {
                _binding?.swipeRefresh?.isRefreshing = false
            }
        }
    }

    private fun onRoutePlannerResult(result: ActivityResult) {
        // Any result other than RESULT_OK is ignored. The cast is a no-op when the host is not
        // MainActivity.
        if (result.resultCode == Activity.RESULT_OK) {
            (activity as? MainActivity)?.showGoTab()
        }
    }

    /**
     * Does nothing on purpose, because the dialog dismisses itself after a button press.
     */
    private fun onCancelDialog(
        dialogInterface: DialogInterface,
        which: Int,
    ) = Unit

    private fun onDeleteConfirmed(
        plannedRouteDetail: PlannedRouteDetail,
        dialogInterface: DialogInterface,
        which: Int,
    ) {
        deleteRoute(plannedRouteDetail.id)
    }

    private fun onRefresh() {
        loadPlannedRoutes()
    }

    private fun onAddRouteClicked(view: View) {
        activity?.let { a ->
            routePlannerLauncher.launch(Intent(a, RoutePlannerActivity::class.java))
        }
    }

    private fun rotateArrow(rotated: Boolean) {
        // Ascending gives 180 degrees and descending gives 0, animated over 100 ms.
        val to = if (rotated) 180f else 0f
        binding.emptyIcon.animate().rotation(to).setDuration(100).start()
    }

    /**
     * Only flips the flag. The new state comes back through the orderState collector, which
     * rotates the arrow and sets the label.
     */
    private fun onExpandClicked(view: View) = viewModel.toggleAscending()

    private fun showSortDialog(view: View) {
        val act = activity ?: return
        val title = getString(com.ixrivik.R.string.Select_Order)
        // The options follow SortOrder.entries order, so the index the dialog returns maps back to
        // the same entry in onSortSelected.
        val options = SortOrder.entries.map { getString(it.labelRes()) }

        act.showListDialog(title, options) { dialog, which ->
            onSortSelected(dialog, which)
        }
    }

    private fun onSortSelected(dialog: DialogInterface, which: Int) {
        // getOrNull ignores an index outside the entries; for example, index 2 with two entries
        // does nothing.
        val order = SortOrder.entries.getOrNull(which) ?: return
        viewModel.setOrder(order)
    }


    /**
     * Waits 100 ms, then scrolls to the top only if the fragment is at least STARTED. The cast
     * relies on the LinearLayoutManager set in setUpViews.
     */
    private fun scrollToTopOnChange() {
        viewLifecycleOwner.lifecycleScope.launch {
            delay(100)
            if (!lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
                return@launch
            }
            (binding.itemList.layoutManager as LinearLayoutManager).scrollToPosition(0)
        }
    }

    companion object {
        private const val KEY_ROUTE_ID = "KEY_ROUTE_ID"

        /**
         * Keeps routeId in the arguments rather than a field, so it survives re-creation.
         */
        fun newInstance(routeId: Long): JalvenorPlannedFragment {
            return JalvenorPlannedFragment().apply {
                arguments = Bundle().apply { putLong(KEY_ROUTE_ID, routeId) }
            }
        }
    }

    private fun setUpViews() {
        with(binding) {
            // Attaches the listener again, because onDestroyView cleared it on the shared adapter.
            adapter.setListener(this@JalvenorPlannedFragment)
            itemList.adapter = adapter
            itemList.layoutManager = LinearLayoutManager(itemList.context)

            itemList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    // Scrolling down (dy > 0) shrinks the extended add button, and scrolling up
                    // extends it. Each call happens only when the state actually changes.
                    when {
                        dy > 0 && addButton.isExtended -> addButton.shrink()
                        dy < 0 && !addButton.isExtended -> addButton.extend()
                    }
                }
            })

            emptyIcon.setOnClickListener { view -> onExpandClicked(view) }
            emptyMessage.setOnClickListener { view -> showSortDialog(view) }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // Collects only while the view is at least STARTED and restarts on return.
            // collectLatest drops work on an older list when a newer one arrives.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.orderedRoutes.collectLatest { routes ->
                    adapter.submitRoutes(routes)
                }
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // The pair is destructured as the current order and the ascending flag.
                viewModel.orderState.collectLatest { (order, ascending) ->
                    rotateArrow(ascending)
                    binding.emptyMessage.text = getString(order.labelRes())
                }
            }
        }
        // Replaced on each view creation, and the closure captures this fragment.
        viewModel.onOrderChanged = { scrollToTopOnChange() }
    }

    /**
     * Shared by the sort dialog and the header label. The when covers both entries, so a new
     * SortOrder entry must be added here too.
     */
    fun SortOrder.labelRes(): Int = when (this) {
        SortOrder.Name -> com.ixrivik.R.string.Name
        SortOrder.DateAdded -> com.ixrivik.R.string.Latest_added
    }

    override fun onRouteClicked(plannedRouteDetail: PlannedRouteDetail) {
        activity?.let { a ->
            routePlannerLauncher.launch(RoutePlannerActivity.createIntent(a, plannedRouteDetail.id))
        }
    }

    override fun onProClicked() {
        // The paywall opens only when the parent fragment is a JalvenorFragment. Otherwise the
        // click does nothing.
        val source = IapUserEvent.Companion.SOURCE.jalvenor_planned_routes
        (parentFragment as? JalvenorFragment)?.launchPaywall(source)
    }

    override fun onRouteLongClicked(plannedRouteDetail: PlannedRouteDetail) {
        // Deletion starts only from the positive button. The negative button just closes the
        // dialog.
        MaterialAlertDialogBuilder(requireContext())
            .setTitle(resources.getString(com.ixrivik.R.string.Are_you_sure_you_want_to_delete_this_planned_route))
            .setNegativeButton(com.ixrivik.R.string.Cancel) { p1, p2 -> onCancelDialog(p1, p2) }
            .setPositiveButton(resources.getString(com.ixrivik.R.string.Delete)) { p1, p2 ->
                onDeleteConfirmed(
                    plannedRouteDetail,
                    p1,
                    p2,
                )
            }
            .show()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container.
        _binding = DataBindingUtil.inflate(
            inflater,
            com.ixrivik.R.layout.fragment_jalvenor_planned,
            container,
            false,
        )
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The binding is still needed here to detach the list adapter, so it is cleared last.
        adapter.setListener(null)
        binding.itemList.adapter = null
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Collectors are set up before the first load so that its results reach the adapter.
        setUpViews()
        loadPlannedRoutes()

        binding.swipeRefresh.setOnRefreshListener { onRefresh() }
        binding.addButton.setOnClickListener { view -> onAddRouteClicked(view) }
    }
}
