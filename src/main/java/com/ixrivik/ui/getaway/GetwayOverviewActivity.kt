package com.ixrivik.ui.getaway

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import app.binding.AppBarContainerBinding
import app.environment.RiserKitEnvironment
import app.ui.setupToolbar
import com.ixrivik.R
import app.ui.ensureLoggedIn

/**
 * The getaway overview: hosts GetawayOverviewFragment (my getaways and browse tabs).
 */
class GetwayOverviewActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = DataBindingUtil.setContentView<AppBarContainerBinding>(this, R.layout.activity_getaway_overview)
        setupToolbar(binding.toolbar, true)
        supportActionBar?.title = getString(R.string.Getaways)
        ensureLoggedIn()
        // Added only on first creation; after a configuration change the fragment manager restores it.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.container, GetawayOverviewFragment.newInstance(RiserKitEnvironment.current.cachedUserId ?: -1L))
                .commit()
        }
    }

    companion object {
        fun createIntent(context: Context): Intent = Intent(context, GetwayOverviewActivity::class.java)
    }
}
