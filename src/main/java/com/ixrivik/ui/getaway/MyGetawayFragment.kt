/*
 * Lists getaways in a RecyclerView with pull-to-refresh and an empty view, reloading whenever the
 * getaway datasource calls onChanged. onCreate opens a realm and builds the realm, user and image
 * sources the adapter needs. onCreateView attaches the lazily built adapter and shows the spinner.
 * onViewCreated clears the list, creates a GetawayDatasource with this fragment as its listener
 * and starts a fetch. onChanged loads the cached items in the view's lifecycle scope and, on a
 * refresh, stops the spinner and toggles the empty view. onDestroyView closes the getaway
 * datasource and disposables, and onDestroy closes the realm last.
 */
package com.ixrivik.ui.getaway

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.adapters.BaseGetawayAdapter
import app.adapters.GetawayListAdapter
import app.binding.EmptyRecyclerBinding3
import app.datasource.GetawayDatasource
import app.datasource.LocalImageRepository2
import app.datasource.RealmDatasource
import app.datasource.RealmSourceBase
import app.datasource.UserRepository2
import app.environment.RiserKitEnvironment
import com.ixrivik.R
import io.realm.Realm
import kotlin.properties.Delegates
import kotlinx.coroutines.launch

class MyGetawayFragment : Fragment(), RealmSourceBase.ChangeListener {

    private var binding: EmptyRecyclerBinding3? = null

    /**
     * Stays 0 unless newInstance sets it; passed to the adapter with every setContent.
     */
    var getawayId: Long = 0

    lateinit var realmDataSource: RealmDatasource

    lateinit var localImageDataSource: LocalImageRepository2

    lateinit var userDataSource: UserRepository2

    lateinit var getawayDataSource: GetawayDatasource

    private var realm: Realm by Delegates.notNull()

    private val disposables = RiserKitEnvironment.current.usageRepository

    /**
     * Built on first access in onCreateView, after onCreate has created the sources it captures.
     */
    val adapter: BaseGetawayAdapter by lazy {
        GetawayListAdapter(
            userDataSource,
            localImageDataSource,
            RiserKitEnvironment.current.context,
            ::onCreate
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before the adapter is first touched in onCreateView.
        setupDataSources()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_my_getaway,
            container,
            false
        )

        val linearLayoutManager = LinearLayoutManager(context)

        binding().recyclerView.layoutManager = linearLayoutManager
        binding().recyclerView.adapter = adapter

        // The spinner stays on until an onChanged call with refresh set to true.
        binding().swipeRefresh.isRefreshing = true
        binding().swipeRefresh.setOnRefreshListener { refreshOnPull() }

        return binding().root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Starts from an empty list so no stale rows show before data arrives.
        adapter.setContent(getawayId, listOf())

        // Created once per view and closed in onDestroyView, so a recreated view gets a fresh one.
        getawayDataSource = GetawayDatasource(RiserKitEnvironment.current.createSyncConfig(realmDataSource), this)

        refreshGetaways()
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Detaches the adapter from the dying RecyclerView; the adapter itself is kept for a
        // recreated view.
        binding().recyclerView.adapter = null

        getawayDataSource.close()
        disposables.destroy()

        binding = null
    }

    override fun onDestroy() {
        super.onDestroy()

        realmDataSource.checkClosed()
        // The realm closes last, after everything built on it; the adapter's sources read it until
        // then, also in a view recreated on this instance.
        realm.close()
    }

    private fun refreshOnPull() {
        refreshGetaways()
    }

    fun refreshGetaways() {
        getawayDataSource.fetchAllGetaways()
    }

    fun setupDataSources() {
        realm = RiserKitEnvironment.current.openRealm()
        realmDataSource = RealmDatasource(realm)
        userDataSource = UserRepository2(disposables, realmDataSource)
        localImageDataSource = LocalImageRepository2(realm)
    }

    /**
     * Handed to the adapter by reference; it starts CreateGetawayActivity only while the fragment
     * has an activity.
     */
    fun onCreate() {
        activity?.let {
            CreateGetawayActivity.launch(it)
        }
    }

    override fun onChanged(refresh: Boolean) {
        // The callback can arrive after the view is gone, so it is dropped when detached or
        // unbound.
        if (!isAdded || binding == null) return

        // Runs in the view's lifecycle scope, so it is cancelled with the view; binding is checked
        // again inside because it may be null by then.
        viewLifecycleOwner.lifecycleScope.launch {
            val getaways = getawayDataSource.getCachedItems()
            adapter.setContent(getawayId, getaways)

            if (refresh) {
                binding?.let {
                    it.swipeRefresh.isRefreshing = false
                    // A null or empty result shows the empty view.
                    it.emptyView.visibility = if (getaways.isNullOrEmpty()) View.VISIBLE else View.GONE
                }
            }
        }
    }

    private fun binding(): EmptyRecyclerBinding3 = binding!!

    companion object {

        fun newInstance(getawayId: Long): MyGetawayFragment {
            val instance = MyGetawayFragment()
            instance.getawayId = getawayId
            return instance
        }
    }
}
