/*
 * Shows one user's achievements, grouped, in a pull-to-refresh list. onCreate reads the user id
 * from the intent and finishes when the id is negative. Otherwise it records a show event, wires
 * the views, starts collecting the view model's uiState and requests the first load. Each emitted
 * Resource sets the refresh spinner, logs and displays errors, and pushes its value, or an empty
 * list, into AchievementGroupAdapter. Tapping an achievement, relayed through
 * AchievementClickListener, tracks an event and opens a detail bottom sheet.
 */
package com.ixrivik.ui.achievement

import achievement.AchievementDetailBottomSheet
import app.achievement.AchievementOverviewViewModel
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import com.ixrivik.R
import com.ixrivik.riserkit.usertracking.userevents.AchievementDetailShow
import com.ixrivik.riserkit.usertracking.userevents.AchievementOverviewShow
import com.ixrivik.riserkit.usertracking.userevents.AchievementUserEvent
import app.binding.ListRefreshBinding
import app.datasource.RiserClient
import app.environment.EventTracker2
import app.environment.RiserKitEnvironment
import kotlinx.coroutines.launch
import app.location2.AchievementStateMapper
import logging.Logger2
import app.repository.Resource
import app.ui.ensureLoggedIn
import app.ui.setupToolbar
import app.ui.showActivityThrowable
import app.viewmodel.ViewModelFactory

class AchievementOverviewActivity : AppCompatActivity(), AchievementGroupAdapter.AchievementClickListener {

    private lateinit var binding: ListRefreshBinding
    private val viewModel by viewModels<AchievementOverviewViewModel> {
        ViewModelFactory(
            RiserClient.instance,
            RiserKitEnvironment.current
        )
    }

    private val userId by lazy {
        // -1 stands for a missing extra, and onCreate finishes for any negative id.
        intent.getLongExtra(KEYUSER, -1L)
    }

    /**
     * Lazy creation builds one adapter per activity and registers this activity as its click
     * listener.
     */
    private val adapter by lazy { AchievementGroupAdapter(this) }

    companion object {

        private const val KEYUSER = "KEYUSER"
        private const val KEYSOURCE = "KEYSOURCE"

        fun start(
            context: Context,
            userId: Long,
            source: AchievementUserEvent.Companion.SOURCE
        ) {
            // A negative id is dropped quietly and no activity starts.
            if (userId < 0) return
            context.startActivity(createIntent(context, userId, source))
        }

        fun createIntent(
            context: Context,
            userId: Long,
            source: AchievementUserEvent.Companion.SOURCE
        ) = Intent(context, AchievementOverviewActivity::class.java)
            .apply {
                // NEW_TASK lets a Context that is not an Activity start this screen.
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                putExtra(KEYUSER, userId)
                // onCreate reads this back with getSerializableExtra and a safe cast, so a missing
                // or mismatched value is tracked as null.
                putExtra(KEYSOURCE, source)
            }

    }

    private fun observeAchievements() {
        lifecycleScope.launch {
            // Collection stops when the activity drops below STARTED and restarts when it returns,
            // so updates only reach the list while it is visible.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.uiState.collect { achievements ->
                    val data = achievements.value ?: emptyList()
                    when (achievements) {
                        is Resource.ErrorResource -> {
                            binding.refresh.isRefreshing = false
                            Logger2.tree.e(achievements.throwable, "Failed to load achievements")
                            this@AchievementOverviewActivity.showActivityThrowable(achievements.throwable)
                        }

                        is Resource.LoadingResource -> {
                            binding.refresh.isRefreshing = true
                        }

                        is Resource.SuccessResource -> {
                            binding.refresh.isRefreshing = false
                        }
                    }

                    // This runs for every state, including loading and error, not just success.
                    adapter.updateGroups(data)
                }
            }
        }
    }

    private fun setupViews() {
        // Pull-to-refresh reloads the same user id, and the collector turns the spinner off once a
        // success or error arrives.
        binding.refresh.setOnRefreshListener { refreshAchievements() }
        binding.list.layoutManager = LinearLayoutManager(this)
        binding.list.adapter = adapter
    }

    private fun refreshAchievements() {
        viewModel.loadState(userId)
    }

    override fun onAchievementClick(achievementState: AchievementStateMapper.AchievementState) {
        EventTracker2.track(AchievementDetailShow(achievementState.id))
        AchievementDetailBottomSheet(achievementState).show(
            supportFragmentManager,
            "AchievementDetailBottomSheet"
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Edge-to-edge is enabled before super.onCreate.
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_achievement_overview)
        ensureLoggedIn(intent)
        // The early return stops tracking, view setup and loading for an activity that is already
        // finishing.
        if (userId < 0) {
            finish()
            return
        }
        EventTracker2.track(AchievementOverviewShow(intent.getSerializableExtra(KEYSOURCE) as? AchievementUserEvent.Companion.SOURCE))
        setupToolbar(binding.toolbar, true)
        setupViews()

        observeAchievements()

        // onCreate runs again whenever the activity is recreated, so each recreation issues
        // another load for the same user.
        viewModel.loadState(userId)
    }

    override fun onDestroy() {
        super.onDestroy()
        // binding is assigned before the early finish in onCreate, so it is already initialized
        // when this runs on that path.
        binding.list.adapter = null
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                // The result is set before back handling so that a caller waiting for a result
                // receives RESULT_CANCELED.
                setResult(Activity.RESULT_CANCELED)
                onBackPressedDispatcher.onBackPressed()
                true
            }

            else -> super.onOptionsItemSelected(item)
        }
    }
}
