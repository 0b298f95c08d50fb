/*
 * Lets a logged-in user set a new password. Both fields are validated first: the length rule
 * applies to the first field, and then the two entries must match. Only then does the screen call
 * UserViewModel.updateUser in lifecycleScope. On success the activity finishes; any exception is
 * logged and shown on this screen.
 */
package com.ixrivik.ui.settings

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope
import app.binding.ToolbarEditTextBinding
import com.ixrivik.R
import com.ixrivik.ui.intro.IntroViewModel
import app.datasource.RiserClient
import app.environment.RiserKitEnvironment
import kotlinx.coroutines.launch
import timber.log.Timber
import app.settings.UserViewModel
import app.ui.ensureLoggedIn
import app.ui.setupToolbar
import app.ui.showActivityThrowable
import app.viewmodel.ViewModelFactory

class ChangePasswordActivity : AppCompatActivity() {
    private lateinit var binding: ToolbarEditTextBinding

    /**
     * The factory is built lazily, on first access to viewModel.
     */
    private val viewModel by viewModels<UserViewModel>(factoryProducer = ::createViewModelFactory)

    companion object {
        fun start(context: Context) {
            context.startActivity(
                Intent(context, ChangePasswordActivity::class.java).apply {
                    // This flag lets callers start the activity from a non-Activity context.
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK
                },
            )
        }
    }

    private fun changePassword(password: String) {
        lifecycleScope.launch {
            try {
                // If no user id is cached, the !! throws inside the try, so the catch below logs
                // and shows that error too.
                viewModel.updateUser(RiserKitEnvironment.current.cachedUserId!!, password)
                finish()
            } catch (e: Exception) {
                Timber.e(e, "Failed to update password")
                this@ChangePasswordActivity.showActivityThrowable(e)
            }
        }
    }

    private fun createViewModelFactory() =
        ViewModelFactory(
            RiserClient.instance,
            RiserKitEnvironment.current,
        )

    fun changePassword(v: View) {
        val password1 = binding.firstEditText.text.toString()
        val password2 = binding.secondEditText.text.toString()
        // Each check marks the failing field and moves focus there. A length failure stops before
        // the two entries are compared.
        if (!IntroViewModel.isValidPassword(password1)) {
            binding.firstEditText.error = getString(R.string.Passwords_have_to_consist_of_min_8_and_max_32_characters_)
            binding.firstEditText.requestFocus()
            return
        }
        if (password1 != password2) {
            binding.secondEditText.error = getString(R.string.The_passwords_you_entered_dont_match_)
            binding.secondEditText.requestFocus()
            return
        }
        changePassword(password1)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Called before super.onCreate, so the window is edge-to-edge before the content view is
        // set.
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)
        ensureLoggedIn()
        binding =
            DataBindingUtil
                .setContentView<ToolbarEditTextBinding>(this, R.layout.activity_change_pwd)
                .apply {
                    this@ChangePasswordActivity.setupToolbar(toolbar, true)
                }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean =
        when (item.itemId) {
            // The toolbar's up arrow acts like the system back button.
            android.R.id.home -> {
                onBackPressedDispatcher.onBackPressed()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
}
