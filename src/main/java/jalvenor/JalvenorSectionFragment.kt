/*
 * Shows the sections for one section id in a swipe-to-refresh list and passes like taps from the
 * rows to the view model. Each time the view is created it opens a Realm, builds the repositories,
 * sets up the adapter and then starts two collectors tied to the view lifecycle before asking the
 * view model to load. One collector turns updateState into the refresh spinner, error display and
 * empty view, and the other pushes items into the adapter. onDestroyView closes the per-view
 * resources, while the usage repository lives until onDestroy.
 */
package jalvenor

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.binding.EmptyRecyclerBinding2
import app.datasource.EntityRef
import app.datasource.LocalImageRepository2
import app.datasource.RealmDatasource
import app.datasource.RiserClient
import app.datasource.UserRepository2
import app.environment.RiserKitEnvironment
import app.repository.Resource
import app.ui.showFragmentThrowable
import app.delegates.RealmDelegates
import app.viewmodel.ViewModelFactory
import com.ixrivik.R
import com.ixrivik.riserkit.model.mapping.LikeCommentData
import io.realm.Realm
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import likelist.LikeListBottomSheetFragment

class JalvenorSectionFragment : Fragment(), SectionAdapter.OnSectionActionListener {
    companion object {
        private const val ARG_SECTION_ID = "section_id"

        /**
         * The setter writes the id into the arguments bundle, creating the bundle if there is none
         * yet.
         */
        fun newInstance(sectionId: Long): JalvenorSectionFragment {
            return JalvenorSectionFragment().apply {
                this.sectionId = sectionId
            }
        }
    }

    /**
     * Set through newInstance and kept in the fragment arguments, so it is restored after process
     * death.
     */
    var sectionId: Long
        get() = arguments?.getLong(ARG_SECTION_ID) ?: 0
        set(value) {
            (arguments ?: Bundle().also { arguments = it }).putLong(ARG_SECTION_ID, value)
        }
    // Only set between onCreateView and onDestroyView.
    private var _binding: EmptyRecyclerBinding2? = null
    /**
     * Throws if read before onCreateView or after onDestroyView has cleared _binding.
     */
    private val binding get() = _binding!!
    lateinit var adapter: SectionAdapter
    lateinit var localeImageDataSource: LocalImageRepository2
    lateinit var realmDataSource: RealmDatasource
    lateinit var userDataSource: UserRepository2
    lateinit var swipeLayout: SwipeRefreshLayout

    private var realm: Realm by RealmDelegates.instance.create()
    /**
     * This repository is created once per fragment instance and destroyed in onDestroy, so a
     * fragment whose view is recreated keeps using a live instance.
     */
    private val getawayApi = RiserKitEnvironment.current.usageRepository

    private val viewModel: JalvenorSectionViewModel by viewModels {
        createViewModelFactory()
    }

    private fun createViewModelFactory(): ViewModelProvider.Factory {
        return ViewModelFactory(RiserClient.instance, RiserKitEnvironment.current)
    }

    private fun observe() {
        // Both collectors use the view lifecycle scope, so they are cancelled when the view is
        // destroyed and never touch a cleared binding; collectLatest drops the handling of an
        // older emission when a newer one arrives.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.updateState.collectLatest { state ->
                when (state) {
                    is Resource.LoadingResource -> {
                        binding.swipeRefresh.isRefreshing = true
                    }
                    is Resource.ErrorResource -> {
                        binding.swipeRefresh.isRefreshing = false
                        showFragmentThrowable(state.throwable)
                    }
                    is Resource.SuccessResource -> {
                        binding.swipeRefresh.isRefreshing = false
                        // The empty view shows only when the success value is exactly true; false
                        // or null hides it.
                        binding.emptyView.isVisible = state.value == true
                    }
                }
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.items.collectLatest { sections ->
                adapter.sections = sections
            }
        }
    }

    private fun setupView() {
        // The hint text is set only when isCurrentUser accepts sectionId; otherwise the empty view
        // gets an empty string.
        val emptyInfo = if (RiserKitEnvironment.current.isCurrentUser(sectionId)) {
            getString(R.string.Open_one_of_your_trips_and_create_interesting_sect)
        } else {
            ""
        }
        binding.emptyView.setEmptyInfo(emptyInfo)
        swipeLayout = binding.swipeRefresh
        // The spinner starts on at once, before the first state arrives, and stays on until an
        // error or success state turns it off.
        swipeLayout.isRefreshing = true
        adapter = SectionAdapter(localeImageDataSource, userDataSource)
        adapter.listener = this
        binding.recyclerView.layoutManager = LinearLayoutManager(activity)
        binding.recyclerView.adapter = adapter
        // Pull-to-refresh reloads the same id.
        swipeLayout.setOnRefreshListener { viewModel.update(sectionId) }
    }

    /**
     * The Realm must be opened first because every repository built here wraps it; this runs on
     * every view creation, so each view gets its own Realm, closed in onDestroyView.
     */
    fun initDataSources() {
        realm = RiserKitEnvironment.current.openRealmWithTag()
        realmDataSource = RealmDatasource(realm)
        userDataSource = UserRepository2(getawayApi, realmDataSource)
        localeImageDataSource = LocalImageRepository2(realm)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        _binding = DataBindingUtil.inflate(inflater, R.layout.fragment_jalvenor_section, container,
            false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The user repository is closed before the Realm it reads through.
        userDataSource.close()
        realm.close()
        // Clearing the listener and the adapter stops the RecyclerView and adapter from holding
        // this fragment once its view is gone.
        adapter.listener = null
        binding.recyclerView.adapter = null
        _binding = null
    }

    override fun onDestroy() {
        super.onDestroy()
        getawayApi.destroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The order matters: the adapter needs the repositories, and the items collector writes to
        // the lateinit adapter, so setupView must run before observe.
        initDataSources()
        setupView()
        observe()
        viewModel.update(sectionId)
    }

    override fun onLikeClicked(id: Long, likeCommentData: LikeCommentData) {
        viewModel.changeLikeByUser(id, likeCommentData)
    }

    override fun onLikeListClicked(id: Long) {
        LikeListBottomSheetFragment.show(this, EntityRef.SectionRef(id))
    }
}
