package com.ixrivik.ui.challenge

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.activity.OnBackPressedCallback
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import app.binding.AppBarBinding
import com.ixrivik.R
import app.ui.ensureLoggedIn
import app.ui.replaceFragment
import app.ui.setupToolbar
import web.WebFragment

/**
 * Host activity for embedded challenge web content.
 */
class ChallengeWebActivity : AppCompatActivity(), WebFragment.InsetsRequester {

    private lateinit var binding: AppBarBinding
    private var pendingResult: androidx.core.graphics.Insets? = null

    companion object {
        private const val KEY_CHALLENGE_ID = "KEY_CHALLENGE_ID"

        fun startWithId(context: Context, id: Long) {
            context.startActivity(createIntent(context, id))
        }

        fun createIntent(context: Context, id: Long): Intent {
            return Intent(
                context,
                ChallengeWebActivity::class.java,
            ).apply {
                putExtra(KEY_CHALLENGE_ID, id)
            }
        }

        fun startWithoutId(context: Context) {
            context.startActivity(Intent(context, ChallengeWebActivity::class.java))
        }
    }

    /**
     * Registers back press handling that forwards back presses to attached web fragments.
     */
    private fun registerBackHandler() {
        onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                /**
                 * Forwards back press to attached web fragments.
                 */
                override fun handleOnBackPressed() {
                    // Every attached WebFragment receives the back press, not just the visible
                    // one.
                    supportFragmentManager.fragments
                        .filterIsInstance<WebFragment>()
                        .forEach { fragment ->
                            fragment.handleBack()
                        }
                }
            },
        )
    }

    /**
     * Create new instance of [ChallengeWebActivity].
     *
     * @param savedInstanceState If the activity is being re-initialized after
     * previously being shut down then this Bundle contains the data it most
     * recently supplied in [.onSaveInstanceState].
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        // Edge-to-edge is enabled before super.onCreate so the window is configured before any
        // content is attached.
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)

        ensureLoggedIn()

        binding = DataBindingUtil.setContentView(this, R.layout.activity_web_challenges)
        setupToolbar(binding.toolbar)

        // A missing extra and any negative id both fall through to null, so only ids of zero or
        // more open a single challenge.
        val challengeId = intent
            ?.takeIf { it.hasExtra(KEY_CHALLENGE_ID) }
            ?.getLongExtra(KEY_CHALLENGE_ID, -1L)
            ?.takeIf { it > -1L }

        // Without a usable id the fragment shows the current challenges list instead of one
        // challenge's detail.
        val config =
            if (challengeId != null) {
                WebFragment.WebViewConfig.ChallengesDetail(challengeId)
            } else {
                WebFragment.WebViewConfig.CurrentChallengesConfig
            }

        replaceFragment(
            R.id.container,
            WebFragment.newInstance(
                webViewConfig = config,
                null,
                useSafeAreaMargin = true,
            ),
            tag = "webfragment",
            isBack = false,
            addToBackstack = true,
        )

        // Registered after the fragment is added; the callback is always enabled, so back presses
        // go to the web fragments and never finish the activity directly.
        registerBackHandler()
    }

    /**
     * Handles options-item selection, allowing "home" to go back.
     *
     * @param item Item to handle.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                // Routes the toolbar home button through the same back handling as the system back
                // button.
                onBackPressedDispatcher.onBackPressed()
                true
            }

            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * Passes the stored result, if any, to [result].
     *
     * @param result Callback to invoke with the previously stored result.
     */
    override fun requestInsets(result: (androidx.core.graphics.Insets) -> Unit) {
        // Nothing is set on pendingResult in this class, so the callback runs only if a value was
        // stored; otherwise it is dropped.
        pendingResult?.let(result)
    }
}
