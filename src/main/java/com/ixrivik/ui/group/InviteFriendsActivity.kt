/*
 * Shows a paged, searchable list of users from FollowerAdapter so some can be picked for a group,
 * then hands the picked ids back to the caller. startForGroup opens it with the group id and
 * request code 20. onCreate finishes with RESULT_CANCELED when nobody is signed in; otherwise it
 * opens a Realm, builds the data sources and invite status helper, loads the group's invite
 * status, then wires the views. Debounced search text feeds the view model's query, paging data
 * feeds the adapter, and the adapter's load states drive the spinner, error messages and empty
 * view.
 */
package com.ixrivik.ui.group

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.MenuItem
import android.view.View
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope
import androidx.paging.LoadState
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ixrivik.R
import com.ixrivik.riserkit.usertracking.userevents.FollowUserEvent.Companion.SOURCE
import com.ixrivik.riserkit.usertracking.userevents.FriendInvite
import com.ixrivik.ui.initToolbar
import com.ixrivik.ui.setupAppBar
import com.ixrivik.ui.showError
import com.ixrivik.util.GroupInviteStatusHelper
import com.ixrivik.util.ShareUtils
import com.ixrivik.util.hideKeyboard
import app.environment.EventTracker2 as AppEvents
import app.environment.RiserKitEnvironment
import databinding.ActivityInviteFriendsBinding
import datasource.FriendsDependencies
import datasource.GroupDataSource
import datasource.RealmDataSource
import io.realm.Realm
import kotlin.properties.Delegates
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.launch
import timber.log.Timber
import viewmodel.FriendsViewModelFactory

class InviteFriendsActivity : AppCompatActivity() {
    lateinit var realmDataSource: RealmDataSource

    lateinit var groupDataSource: GroupDataSource

    lateinit var groupInviteStatusHelper: GroupInviteStatusHelper

    private lateinit var binding: ActivityInviteFriendsBinding
    private var searchJob: Job? = null
    /**
     * Lazy so the adapter is built only after initDependencies has assigned
     * groupInviteStatusHelper; touching it earlier throws because that field is lateinit.
     */
    private val followerAdapter by lazy {
        FollowerAdapter(groupInviteStatusHelper)
    }
    /**
     * One intent is reused for the result, so saveSelectedFriends must clear its old extra before
     * writing.
     */
    private val resultIntent = Intent()

    /**
     * Reading this before initDependencies assigns it throws IllegalStateException.
     */
    private var realm: Realm by Delegates.notNull()
    /**
     * Taken at construction, so onDestroy destroys it even when onCreate finished early.
     */
    private val userCache = RiserKitEnvironment.current.userCache()
    private val viewModel: FriendsViewModel by viewModels {
        FriendsViewModelFactory(FriendsDependencies.get(), RiserKitEnvironment.current)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        initToolbar()

        // Checked before setContentView, so on this path binding, realm and the data sources all
        // stay unset.
        if (RiserKitEnvironment.current.currentUser() == null) {
            setResult(Activity.RESULT_CANCELED)
            finish()
            return
        }

        binding = DataBindingUtil.setContentView(this, R.layout.activity_invite_friends)
        setupAppBar(binding.toolbar, true)

        initDependencies()
        // A missing GROUP_ID extra makes the helper load -1.
        groupInviteStatusHelper.load(intent.getLongExtra("GROUP_ID", -1))

        setUpViews()
    }

    override fun onDestroy() {
        super.onDestroy()
        userCache.destroy()
        // realmDataSource is set only after realm is opened in initDependencies, so this check
        // skips the close when onCreate finished early.
        if (::realmDataSource.isInitialized) realm.close()
    }

    fun initDependencies() {
        realm = RiserKitEnvironment.current.openRealm()

        realmDataSource = RealmDataSource(realm)
        groupDataSource = GroupDataSource(userCache, realmDataSource)
        groupInviteStatusHelper = GroupInviteStatusHelper(groupDataSource)
    }

    private fun setUpViews() {
        // Shows the spinner before the first load; the load state collector below takes it over
        // afterwards.
        binding.swipeRefresh.isRefreshing = true

        binding.followerList.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = followerAdapter
        }

        // Starting a drag on the list drops focus from the search box and hides the keyboard.
        binding.followerList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    binding.followerSearchEditText.clearFocus()
                    hideKeyboard(binding.followerSearchEditText)
                }
            }
        })

        binding.followerSearchEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
            override fun afterTextChanged(s: Editable?) {
                // Each change cancels the pending job, so only text left unchanged for 300 ms
                // reaches setQuery; typing "a" then "ab" quickly sends just "ab". A null Editable
                // becomes a null query.
                searchJob?.cancel()
                searchJob = lifecycleScope.launch {
                    // Debounce search input
                    delay(300)
                    viewModel.setQuery(s?.toString())
                    followerAdapter.refresh()
                }
            }
        })

        binding.swipeRefresh.setOnRefreshListener { refreshFollowers() }

        lifecycleScope.launch {
            // collectLatest drops work on older PagingData as soon as a newer one is emitted.
            viewModel.pagingData().collectLatest {
                followerAdapter.submitData(it)
            }
        }

        lifecycleScope.launch {
            followerAdapter.loadStateFlow.collectLatest { loadStates ->
                binding.swipeRefresh.isRefreshing = loadStates.refresh is LoadState.Loading

                // Handle other load states for error scenarios
                (loadStates.refresh as? LoadState.Error)?.let {
                    Timber.e(it.error, "Failed to refresh follower")
                    showError(it.error)
                }
                (loadStates.append as? LoadState.Error)?.let {
                    Timber.e(it.error, "Failed to append follower")
                    showError(it.error)
                }
                (loadStates.prepend as? LoadState.Error)?.let {
                    Timber.e(it.error, "Failed to prepend follower")
                    showError(it.error)
                }
            }
        }

        lifecycleScope.launch {
            // Acts only when the refresh state changes and has settled to NotLoading, so appends
            // do not re-run it and the empty view reflects the item count after each finished
            // refresh.
            followerAdapter.loadStateFlow
                .distinctUntilChangedBy { it.refresh }
                .filter { it.refresh is LoadState.NotLoading }
                .collect {
                    val isEmpty = followerAdapter.itemCount == 0
                    binding.followerEmptyIcon.visibility = if (isEmpty) View.VISIBLE else View.GONE
                    binding.followerEmptyText.visibility = if (isEmpty) View.VISIBLE else View.GONE
                }
        }

        lifecycleScope.launch {
            viewModel.errors().collectLatest {
                // Null emissions from errors are ignored.
                it?.let {
                    Timber.e(it, "Request error")
                    showError(it)
                }
            }
        }
    }

    private fun refreshFollowers() {
        lifecycleScope.launch { followerAdapter.refresh() }
    }

    fun done(v: View) {
        saveSelectedFriends()
        setResult(Activity.RESULT_OK, resultIntent)
        finish()
    }

    private fun saveSelectedFriends() {
        val selectedFriends = followerAdapter.selectedIds()
        // The extra is put back only when something is selected, so an empty selection still
        // returns RESULT_OK but without FRIENDS_KEY, and getFriendIdsFromIntent then yields an
        // empty array.
        resultIntent.removeExtra("FRIENDS_KEY")
        if (selectedFriends.isNotEmpty()) {
            resultIntent.putExtra("FRIENDS_KEY", selectedFriends.toLongArray())
        }
    }

    fun inviteFriend(v: View) {
        AppEvents.track(FriendInvite(SOURCE.group, null))
        // Shows the system chooser for the share intent built by ShareUtils, titled from
        // title_invite_text.
        val sendIntent = ShareUtils.createShareIntent(this)
        startActivity(Intent.createChooser(sendIntent, getString(R.string.title_invite_text)))
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            // Up acts like back, which finishes without calling setResult, so the caller gets the
            // default RESULT_CANCELED.
            onBackPressedDispatcher.onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    companion object {
        fun startForGroup(context: Activity, groupId: Long) {
            val intent = Intent(context, InviteFriendsActivity::class.java).apply {
                putExtra("GROUP_ID", groupId)
            }
            // The caller's onActivityResult needs to match request code 20 to tell this result
            // from others.
            context.startActivityForResult(intent, 20)
        }

        fun getFriendIdsFromIntent(intent: Intent): LongArray {
            return if (intent.hasExtra("FRIENDS_KEY")) {
                // An extra that is present but holds null also yields an empty array.
                intent.getLongArrayExtra("FRIENDS_KEY") ?: return longArrayOf()
            } else {
                longArrayOf()
            }
        }
    }
}
