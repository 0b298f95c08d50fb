/*
 * Builds its screen only when the intent carries a KEYUSER extra and puts the fragment for that
 * user id into the content container. createGroup hands two callbacks to the subscription manager
 * and lets it choose which one runs. The test-mode callback opens TestModeConversionActivity only
 * for the TESTMODE type. The paywall callback opens CreateGroupActivity.
 */
package com.ixrivik.ui.group

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import com.ixrivik.R
import com.ixrivik.riserkit.usertracking.userevents.AccountUserEvent.Companion.TEST_MODE_CONVERSION
import com.ixrivik.ui.TestModeConversionActivity
import com.ixrivik.ui.addFragment
import com.ixrivik.ui.setupActionBar
import app.ui.setupToolbar
import core.SubscriptionManager.Presentation.SubscriptionType
import core.SubscriptionManager.SubscriptionSource
import databinding.GroupOverviewBinding
import app.environment.RiserKitEnvironment
/**
 * Hosts the jalvenor fragment for one user and starts group creation through the subscription
 * flow.
 */
class GroupOverviewActivity : AppCompatActivity() {

    private lateinit var binding: GroupOverviewBinding

    fun createGroup(v: View) {
        // The presentTestMode callback does nothing for any subscription type other than TESTMODE,
        // and the trailing callback passed to TestModeConversionActivity.start is empty.
        RiserKitEnvironment.current.subscriptionManager().presentSelectSubscription(source = SubscriptionSource.group,
            presentTestMode = { subscriptionType, authorizationPending, themeMode, isMetric ->

                if (subscriptionType == SubscriptionType.TESTMODE) {
                    TestModeConversionActivity.start(
                        this,
                        authorizationPending,
                        themeMode,
                        isMetric,
                        TEST_MODE_CONVERSION.group) {

                    }
                }
            },
            presentPaywall = {
                CreateGroupActivity.start(this)
            })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only the presence of the extra is checked, so any stored id, including -1, is accepted.
        if (!intent.hasExtra("KEYUSER")) {
            finish()
            return
        }

        // The -1 default cannot be returned here, because the extra is known to exist.
        val userId = intent.getLongExtra("KEYUSER", -1)

        setupActionBar()
        binding = DataBindingUtil.setContentView(this, R.layout.group_overview)
        setupToolbar(binding.toolbar, true)

        addFragment(
                binding.content.id,
                JalvenorFragment.newInstance(userId),
                "jalvenorFragment",
                true,
                false
        )
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (android.R.id.home == item.itemId) {
            onBackPressed()
            return true
        }
        // Other menu items are reported as not handled without being passed to super.
        return false
    }

    companion object {
        fun start(context: Context, userId: Long) {
            val intent = Intent(context, GroupOverviewActivity::class.java)
            intent.putExtra("KEYUSER", userId)
            context.startActivity(intent)
        }
    }

}
