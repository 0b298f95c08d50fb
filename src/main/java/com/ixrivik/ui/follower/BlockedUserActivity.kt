package com.ixrivik.ui.follower

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.commit
import app.binding.FragmentHostBinding
import com.ixrivik.R
import com.ixrivik.riserkit.usertracking.userevents.FollowOverviewBlockedShow
import app.environment.EventTracker2
import app.ui.setupToolbar
class BlockedUserActivity : AppCompatActivity() {
    private lateinit var binding: FragmentHostBinding

    companion object {
        /**
         * Starts this activity with the given context.
         *
         * @param context Context used to start the activity.
         */
        fun start(context: Context) {
            context.startActivity(Intent(context, BlockedUserActivity::class.java))
        }
    }

    /**
     * Create new instance of [BlockedUserActivity].
     *
     * @param savedInstanceState If the activity is being re-initialized after
     * previously being shut down then this Bundle contains the data it most
     * recently supplied in [.onSaveInstanceState].
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)

        binding = DataBindingUtil.setContentView(this, R.layout.activity_blocked_user)
        // The toolbar shows an up arrow, handled in onOptionsItemSelected.
        setupToolbar(binding.toolbar, showBackButton = true)
        attachFollowerFragment()
        // Tracked on every onCreate, so a configuration change records the event again.
        EventTracker2.track(FollowOverviewBlockedShow.INSTANCE)
    }

    /**
     * Replaces the blocked-user fragment inside the host container.
     */
    private fun attachFollowerFragment() {
        // Uses replace rather than add so the container holds a single blocked-user fragment.
        supportFragmentManager.commit {
            replace(
                binding.fragmentContainer.id,
                BlockedUserFragment(),
                null,
            )
            // Reordering lets the fragment manager optimise the transaction's operations.
            setReorderingAllowed(true)
        }
    }

    /**
     * Handles options-item selection, allowing "home" to go back.
     *
     * @param item Item to handle.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                // The home arrow behaves exactly like the system back button.
                onBackPressedDispatcher.onBackPressed()
                true
            }

            else -> super.onOptionsItemSelected(item)
        }
    }
}
