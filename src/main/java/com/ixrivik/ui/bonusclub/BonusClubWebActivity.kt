/*
 * Shows the bonus club web page in a full-screen, edge-to-edge activity built around a single
 * WebFragment. The activity reads the system bar insets from the frame once and keeps them. It
 * then hands them to the fragment through requestInsets. Every back press, whether from the system
 * or the toolbar home button, goes to each WebFragment that the fragment manager holds.
 */
package com.ixrivik.ui.bonusclub

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.activity.OnBackPressedCallback
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.core.graphics.Insets
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.databinding.DataBindingUtil
import com.ixrivik.R
import com.ixrivik.riserkit.usertracking.userevents.BonusClubShow
import app.binding.SingleFrameBinding
import app.environment.EventTracker2
import app.ui.ensureLoggedIn
import app.ui.replaceFragment
import web.WebFragment

class BonusClubWebActivity : AppCompatActivity(), WebFragment.InsetsRequester {

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, BonusClubWebActivity::class.java))
        }
    }

    private lateinit var binding: SingleFrameBinding
    /**
     * Stays null until the first insets dispatch reaches the frame, and it is never updated after
     * that.
     */
    private var insets: Insets? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()

        ensureLoggedIn()

        binding = DataBindingUtil.setContentView(this@BonusClubWebActivity, R.layout.activity_web)

        // Remember the system bar insets once, then stop listening
        ViewCompat.setOnApplyWindowInsetsListener(binding.frame) { view, windowInsets ->
            insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
            // Removing the listener means later inset changes, such as after rotation, are not
            // recorded.
            ViewCompat.setOnApplyWindowInsetsListener(view, null)
            // Consuming the insets stops child views from receiving them, so the fragment has to
            // get them through requestInsets.
            WindowInsetsCompat.CONSUMED
        }

        replaceFragment(
            R.id.container,
            WebFragment.newInstance(WebFragment.WebViewConfig.BonusClubConfig, null, true),
            "webfragment",
            true
        )

        registerBackHandler()

        EventTracker2.track(BonusClubShow.INSTANCE)
    }

    private fun registerBackHandler() {
        // The callback is registered enabled and stays enabled, so it always takes over back
        // handling, and this code never calls finish itself.
        onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    val webFragments =
                        supportFragmentManager.fragments.filterIsInstance<WebFragment>()
                    if (webFragments.isNotEmpty()) {
                        webFragments.forEach { it.handleBack() }
                    }
                }
            }
        )
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            // Routing home through the dispatcher makes the toolbar button take the same path as a
            // system back press.
            onBackPressedDispatcher.onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun requestInsets(result: (Insets) -> Unit) {
        // If the insets have not been captured yet, the result callback is not called and the
        // request is not kept for later.
        insets?.also(result)
    }
}
