/*
 * Shows the notification list and lets the user refresh it, mark entries read and open them.
 * onCreate binds the layout, wires the RecyclerView and swipe-to-refresh, and starts collecting
 * the view model's notifications flow into the adapter. It then triggers a first refresh. Tapping
 * a row first marks its whole group read through the view model, then opens the notification's
 * target with the group size. The options menu goes back, marks everything read or opens
 * notification settings.
 */
package com.ixrivik.ui.notification

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import app.datasource.RiserClient
import app.environment.EventTracker2 as EventTracker
import app.environment.RiserKitEnvironment
import logging.Logger2 as Logger
import app.notification.openNotificationTarget
import app.ui.ensureLoggedIn
import app.ui.setupToolbar
import app.ui.showActivityThrowable
import app.viewmodel.ViewModelFactory
import com.ixrivik.R
import app.binding.NotificationListBinding
import com.ixrivik.riserkit.usertracking.userevents.NotificationOverviewShow
import com.ixrivik.ui.settings.NotificationSettingsActivity
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class NotificationActivity : AppCompatActivity() {

    /**
     * Launches this screen from any context; the intent carries no extras.
     */
    companion object {
        fun start(context: Context) {
            context.startActivity(
                Intent(
                    context,
                    NotificationActivity::class.java
                )
            )
        }
    }

    private lateinit var binding: NotificationListBinding

    private val userId: Long = RiserKitEnvironment.current.cachedUserId ?: 0L

    private val viewModel: NotificationViewModel by viewModels {
        ViewModelFactory(RiserClient.instance, RiserKitEnvironment.current)
    }

    /**
     * Created lazily on first use, which is in setupRecyclerView; the click callback receives the
     * notification, its group count and the ids of every notification in its group.
     */
    private val adapter: NotificationAdapter by lazy {
        NotificationAdapter(this) { notification, i, gids ->
            viewModel.setRead(gids)
            notification.openNotificationTarget(this, i)
        }
    }

    private fun observe() {
        lifecycleScope.launch {
            // Collection runs only while the activity is at least STARTED and restarts when it
            // returns there; collectLatest cancels an adapter update still running when a newer
            // list arrives.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.notifications.collectLatest { adapter.setNotifications(it) }
            }
        }
    }

    private fun setupRecyclerView() = binding.recyclerView.run {
        layoutManager = LinearLayoutManager(this@NotificationActivity)
        // Inside run the bare name adapter means the RecyclerView's own property, so the
        // activity's adapter has to be qualified.
        adapter = this@NotificationActivity.adapter
        setHasFixedSize(true)
        binding.swipeRefresh.run {
            // Shows the spinner before the first load finishes; updateNotifications clears it in
            // its finally block.
            isRefreshing = true
            setOnRefreshListener(this@NotificationActivity::updateNotifications)
        }
    }

    private fun updateNotifications() {
        lifecycleScope.launch {
            binding.swipeRefresh.isRefreshing = true
            try {
                viewModel.refresh()
            } catch (error: Exception) {
                Logger.e(error, "Failed to update notifications")
                showActivityThrowable(error)
            } finally {
                // Cleared whether refresh succeeds or throws.
                binding.swipeRefresh.isRefreshing = false
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)
        // binding is lateinit, so this assignment must come before setupToolbar, setupRecyclerView
        // and updateNotifications, which all read it.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_notification)
        ensureLoggedIn()
        setupToolbar(binding.toolbar, true)
        setupRecyclerView()
        EventTracker.track(NotificationOverviewShow.INSTANCE)
        observe()
        updateNotifications()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.notifications, menu)
        return true
    }

    override fun onDestroy() {
        super.onDestroy()
        // Detaches the adapter, which holds a reference to this activity, from the RecyclerView.
        binding.recyclerView.adapter = null
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                // Each branch returns from the function directly, so true marks the item as
                // handled.
                onBackPressedDispatcher.onBackPressed()
                return true
            }
            R.id.all_read -> {
                viewModel.allRead()
                return true
            }
            R.id.notification_settings -> {
                startActivity(
                    Intent(this, NotificationSettingsActivity::class.java)
                )
                return true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

}
