package com.ixrivik.ui.getaway

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.adapters.GetawayAdapter
import app.binding.EmptyRecyclerBinding3
import app.datasource.GetawayDatasource
import app.datasource.LocalImageRepository2
import app.datasource.RealmDatasource
import app.datasource.UserRepository2
import app.environment.RiserKitEnvironment
import com.ixrivik.R
import com.ixrivik.riserkit.model.mapping.Getaway
import io.realm.Realm
import kotlinx.coroutines.launch
import timber.log.Timber
import kotlin.properties.Delegates

/**
 * The browse page of the getaway overview: getaways near the user's last known location. Without
 * a location the list stays empty.
 */
class BrowseGetawayFragment : Fragment() {

    private var binding: EmptyRecyclerBinding3? = null

    var getawayId: Long = 0

    private var realm: Realm by Delegates.notNull()
    private val disposables = RiserKitEnvironment.current.usageRepository
    private lateinit var realmDataSource: RealmDatasource
    private lateinit var getawayDataSource: GetawayDatasource

    private lateinit var adapter: GetawayAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) {
            getawayId = savedInstanceState.getLong(STATE_GETAWAY_ID, getawayId)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putLong(STATE_GETAWAY_ID, getawayId)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        realm = RiserKitEnvironment.current.openRealm()
        realmDataSource = RealmDatasource(realm)
        getawayDataSource = GetawayDatasource(RiserKitEnvironment.current.createSyncConfig(realmDataSource), null)
        adapter = GetawayAdapter(
            UserRepository2(disposables, realmDataSource),
            LocalImageRepository2(realm),
            RiserKitEnvironment.current.context,
            ::openCreate
        )

        val binding: EmptyRecyclerBinding3 = DataBindingUtil.inflate(inflater, R.layout.fragment_my_getaway, container, false)
        this.binding = binding
        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        binding.recyclerView.adapter = adapter
        binding.swipeRefresh.setOnRefreshListener { loadNearbyGetaways() }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        loadNearbyGetaways()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding?.recyclerView?.adapter = null
        getawayDataSource.close()
        disposables.destroy()
        realm.close()
        binding = null
    }

    private fun loadNearbyGetaways() {
        binding?.swipeRefresh?.isRefreshing = true
        viewLifecycleOwner.lifecycleScope.launch {
            val location = RiserKitEnvironment.current.locationRepository.loadLastLocation()
            if (location == null) {
                showGetaways(emptyList())
            } else {
                getawayDataSource.findNearbyGetaways(location.latitude, location.longitude, ::showGetaways, ::onLoadError)
            }
        }
    }

    private fun showGetaways(getaways: List<Getaway>) {
        val binding = binding ?: return
        adapter.setContent(getawayId, getaways)
        binding.swipeRefresh.isRefreshing = false
        binding.emptyView.visibility = if (getaways.isEmpty()) View.VISIBLE else View.GONE
    }

    private fun onLoadError(error: Error) {
        Timber.e("Loading nearby getaways failed => ${error.localizedMessage}")
        showGetaways(emptyList())
    }

    private fun openCreate() {
        activity?.let { CreateGetawayActivity.launch(it) }
    }

    companion object {
        private const val STATE_GETAWAY_ID = "state_getaway_id"

        fun newInstance(getawayId: Long): BrowseGetawayFragment {
            val instance = BrowseGetawayFragment()
            instance.getawayId = getawayId
            return instance
        }
    }
}
