/*
 * Lets the user pick followers from a paged, searchable list and hands the chosen ids back to the
 * launching activity. A caller opens it through start with an initial id array. onCreate builds
 * the views, then seeds the view model's selection from that intent. Typing and swipe-refresh both
 * call adapter.refresh, and the adapter is fed from the view model's followingState flow. Each tap
 * toggles an id in the view model and rewrites resultIntent. After the first tap the activity
 * reports RESULT_OK with the current selection, which getFriendsFrom reads back.
 */
package com.ixrivik.ui.follower

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.MenuItem
import android.view.View
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope
import androidx.paging.LoadState
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.datasource.RiserClient
import app.environment.RiserKitEnvironment
import app.ui.ensureLoggedIn
import app.ui.setupToolbar
import app.ui.showActivityThrowable
import app.viewmodel.ViewModelFactory
import com.ixrivik.R
import app.binding.ChooseFriendsBinding
import com.ixrivik.util.hideKeyboard
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * The same key carries the preselected ids in the launch intent and the chosen ids in the result
 * intent.
 */
private const val FRIENDS_KEY = "FRIENDS_KEY"
private const val SHOW_SELECTED_KEY = "SHOW_SELECTED_KEY"

class FollowerPickerActivity : AppCompatActivity(), FollowerPickerAdapter.FollowerSelectListener {

    private val viewModel by viewModels<FollowerPickerViewModel> {
        ViewModelFactory(RiserClient.instance, RiserKitEnvironment.current)
    }

    private lateinit var binding: ChooseFriendsBinding

    private var searchJob: Job? = null

    private val adapter by lazy {
        FollowerPickerAdapter(FollowerPickerAdapter.FollowerDiffCallback)
    }

    /**
     * One intent object serves every selection change; setResultFriends clears and re-adds its
     * array each time.
     */
    private val resultIntent = Intent()

    private fun handleIntentFriends(intent: Intent) {
        // Defaults to true, so preselection is skipped only when the caller passes showSelected =
        // false; a missing or empty array leaves the view model's selection as it is.
        val showSelectedFriends = intent.getBooleanExtra(SHOW_SELECTED_KEY, true)
        if (showSelectedFriends && intent.hasExtra(FRIENDS_KEY)) {
            val friends = intent.getLongArrayExtra(FRIENDS_KEY) ?: return
            if (friends.isEmpty()) return
            viewModel.initSelected(friends)
        }
    }

    /**
     * The extra is removed before being re-added, so an empty selection leaves the key absent and
     * getFriendsFrom then returns an empty array.
     */
    private fun setResultFriends() {
        setResult(Activity.RESULT_OK, resultIntent)

        val currentFriends = viewModel.getSelectedIds().toLongArray()
        resultIntent.removeExtra(FRIENDS_KEY)
        if (currentFriends.isNotEmpty()) {
            resultIntent.putExtra(FRIENDS_KEY, currentFriends)
        }
    }

    private fun setUpViews() {

        // The spinner is on before the first load; the loadStateFlow collector clears it once
        // refresh is no longer Loading.
        binding.swipeRefresh.isRefreshing = true
        binding.recyclerView.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = this@FollowerPickerActivity.adapter
            addOnScrollListener(
                object : RecyclerView.OnScrollListener() {
                    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                        // Starting a drag drops focus from the search field and hides the
                        // keyboard.
                        if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                            binding.inputText.clearFocus()
                            hideKeyboard(binding.inputText)
                        }
                    }
                },
            )
        }

        binding.inputText.addTextChangedListener(
            object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int,
                ) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

                override fun afterTextChanged(s: Editable?) {
                    // Each keystroke cancels the pending job, so only text left unchanged for 300
                    // ms updates the query. Typing "a" then "b" quickly cancels the job for "a",
                    // and one refresh runs with "ab". The query is set before refresh so the
                    // reload happens after the new text is in place.
                    searchJob?.cancel()
                    searchJob =
                        lifecycleScope.launch {
                            // Debounce search input
                            delay(300)

                            viewModel.query = s?.toString()
                            adapter.refresh()
                        }
                }
            },
        )

        binding.swipeRefresh.setOnRefreshListener {
            lifecycleScope.launch { adapter.refresh() }
        }

        lifecycleScope.launch {
            // collectLatest drops an older PagingData submission as soon as a newer one is
            // emitted.
            viewModel.followingState.collectLatest { pagingData ->
                adapter.submitData(pagingData)
            }
        }

        lifecycleScope.launch {
            // The three error checks are independent, so one emission with failures in refresh,
            // append and prepend shows three errors.
            adapter.loadStateFlow.collectLatest { states ->
                binding.swipeRefresh.isRefreshing = states.refresh is LoadState.Loading

                (states.refresh as? LoadState.Error)?.apply {
                    Timber.e(error, "Failed to refresh follower")
                    this@FollowerPickerActivity.showActivityThrowable(error)
                }
                (states.append as? LoadState.Error)?.apply {
                    Timber.e(error, "Failed to append follower")
                    this@FollowerPickerActivity.showActivityThrowable(error)
                }
                (states.prepend as? LoadState.Error)?.apply {
                    Timber.e(error, "Failed to prepend follower")
                    this@FollowerPickerActivity.showActivityThrowable(error)
                }
            }
        }

        lifecycleScope.launch {
            // Keying on refresh and keeping only NotLoading runs this once per completed refresh
            // rather than on every append. An empty list shows the back button and the title text.
            adapter.loadStateFlow
                .distinctUntilChangedBy { state -> state.refresh }
                .filter { state ->
                    state.refresh is LoadState.NotLoading
                }
                .collect {
                    val isEmpty = adapter.itemCount == 0
                    binding.backButton.visibility = if (isEmpty) View.VISIBLE else View.GONE
                    binding.titleText.visibility = if (isEmpty) View.VISIBLE else View.GONE
                }
        }

        lifecycleScope.launch {
            // Null emissions are ignored.
            viewModel.error.collectLatest { throwable ->
                throwable?.apply {
                    Timber.e(this, "Request error")
                    this@FollowerPickerActivity.showActivityThrowable(this)
                }
            }
        }

        adapter.setListener(this)
    }

    override fun onFollowerSelected(id: Long) {
        // setResultFriends runs only after toggleFollowing returns, so the result carries the
        // selection with this tap applied.
        lifecycleScope.launch {
            viewModel.toggleFollowing(id)
            setResultFriends()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)
        // The layout is inflated only after the login check.
        ensureLoggedIn()
        binding = DataBindingUtil.setContentView(this, R.layout.activity_follower_picker)

        setupToolbar(binding.toolbar, true)
        setUpViews()
        // Runs after setUpViews, so the binding and the collectors exist before the selection is
        // seeded.
        handleIntentFriends(intent)
    }

    override fun onDestroy() {
        // Clearing the listener and the RecyclerView's adapter drops the adapter's reference back
        // to this activity.
        adapter.setListener(null)
        binding.recyclerView.adapter = null
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                onBackPressedDispatcher.onBackPressed()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    companion object {
        /**
         * A missing key and a null array both give an empty array.
         */
        fun getFriendsFrom(intent: Intent): LongArray {
            return if (intent.hasExtra(FRIENDS_KEY)) {
                intent.getLongArrayExtra(FRIENDS_KEY) ?: longArrayOf()
            } else {
                longArrayOf()
            }
        }

        fun start(context: Activity, friends: LongArray, showSelected: Boolean = true) {
            val intent =
                Intent(context, FollowerPickerActivity::class.java).apply {
                    // The array is put even when it is empty; handleIntentFriends ignores an empty
                    // one.
                    putExtra(FRIENDS_KEY, friends)
                    putExtra(SHOW_SELECTED_KEY, showSelected)
                }

            context.startActivityForResult(intent, 20)
        }
    }
}
