/*
 * Shows one user's jalvenor list by hosting JalvenorFragment in the container, and fills the
 * header's avatar and subtitle from the view model's user flow. onCreate closes the activity
 * before setting any layout when the user id extra is missing. Otherwise it runs in a fixed order:
 * login check, layout, toolbar, fragment, header collector, and finally handing the id to the view
 * model.
 */
package com.ixrivik.ui.jalvenor

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope
import app.binding.AbstractProfileHeaderBinding
import app.datasource.RiserClient
import app.environment.RiserKitEnvironment
import app.format.getDisplayName
import app.ui.ensureLoggedIn
import app.ui.replaceFragment
import app.ui.setupToolbar
import app.viewmodel.ViewModelFactory
import com.ixrivik.R
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import jalvenor.JalvenorViewModel

/**
 * Shows the jalvenor of one user, with that user's avatar and display name in the header.
 */
class JalvenorActivity : AppCompatActivity() {
    companion object {
        /**
         * Extra key that both start and onCreate use; they must agree for the id to arrive.
         */
        private val USER_KEY = "KEYUSER"

        fun start(context: Context, userId: Long) {
            val intent = Intent(context, JalvenorActivity::class.java)
            intent.putExtra(USER_KEY, userId)
            context.startActivity(intent)
        }
    }

    private val viewModel: JalvenorViewModel by viewModels {
        ViewModelFactory(RiserClient.instance, RiserKitEnvironment.current)
    }

    lateinit var binding: AbstractProfileHeaderBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)

        val userId: Long
        // Without the extra there is no user to show, so the activity finishes before inflating
        // anything.
        if (intent.hasExtra(USER_KEY)) {
            userId = intent.getLongExtra(USER_KEY, -1)
        } else {
            finish()
            return
        }

        ensureLoggedIn()

        binding = DataBindingUtil.setContentView(this, R.layout.activity_jalvenor)

        setupToolbar(binding.toolbar, true)

        replaceFragment(binding.container.id, JalvenorFragment.newInstance(userId, false), "jalvenorFragment", true, false)

        lifecycleScope.launch {
            // collectLatest cancels an unfinished block when a newer user is emitted, and a null
            // user sets both header fields to null.
            viewModel.userFlow.collectLatest { user ->
                binding.avatarView.iconUrl = user?.photoUrlThumb
                binding.subtitleView.text = user?.getDisplayName()
            }
        }

        // The id is handed over only after the header collector has been launched.
        viewModel.initUserId(userId)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean = when (item.itemId) {
        // The toolbar's home button goes through the back dispatcher, so it acts exactly like
        // pressing back.
        android.R.id.home -> {
            onBackPressedDispatcher.onBackPressed()
            true
        }
        else -> super.onOptionsItemSelected(item)
    }
}
