/*
 * Hosts a single WebFragment whose configuration is chosen from intent extras. The companion
 * builds intents for a group detail, a posting inside a group, or the plain group list, and
 * onCreate maps them to a WebViewConfig. System bar insets are captured once, from the first inset
 * pass, and later handed to the fragment through requestInsets. Back presses, including the
 * toolbar home button, are forwarded to every attached WebFragment.
 */
package com.ixrivik.ui.group

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.core.graphics.Insets
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.databinding.DataBindingUtil
import app.binding.SingleFrameBinding
import com.ixrivik.R
import app.ui.ensureLoggedIn
import app.ui.replaceFragment
import web.WebFragment

class GroupWebActivity : AppCompatActivity(), WebFragment.InsetsRequester {
    private lateinit var binding: SingleFrameBinding
    private var groupState: Insets? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        ensureLoggedIn()
        binding = DataBindingUtil.setContentView(this, R.layout.activity_web)
        ViewCompat.setOnApplyWindowInsetsListener(binding.frame, ::applyWindowInsets)

        // Missing extras and negative values both become null, because -1 is the default and
        // takeIf keeps only values above it; 0 is accepted.
        val detailGroupId = intent
            ?.takeIf { it.hasExtra(KEY_DETAIL) }
            ?.getLongExtra(KEY_DETAIL, -1L)
            ?.takeIf { it > -1L }
        val postingGroupId = intent
            ?.takeIf { it.hasExtra(KEY_GROUP_ID) }
            ?.getLongExtra(KEY_GROUP_ID, -1L)
            ?.takeIf { it > -1L }
        val postingId = intent
            ?.takeIf { it.hasExtra(KEY_POSTING_ID) }
            ?.getLongExtra(KEY_POSTING_ID, -1L)
            ?.takeIf { it > -1L }

        // A posting needs both ids and takes priority over a detail id; with neither, the group
        // list opens.
        val config = when {
            postingGroupId != null && postingId != null -> WebFragment.WebViewConfig.GroupPostingDetail(
                postingGroupId,
                postingId,
            )
            detailGroupId != null -> WebFragment.WebViewConfig.GroupsDetail(
                detailGroupId
            )
            else -> WebFragment.WebViewConfig.GroupsConfig
        }

        replaceFragment(
            R.id.container,
            WebFragment.newInstance(config, null, true),
            "webfragment",
            true,
        )

        registerBackHandler()
    }

    private fun registerBackHandler() {
        // The callback is always enabled, so the default back behaviour never runs here; whether
        // the screen closes depends on WebFragment.handleBack.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                supportFragmentManager.fragments
                    .filterIsInstance<WebFragment>()
                    .forEach { it.handleBack() }
            }
        })
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == android.R.id.home) {
            onBackPressedDispatcher.onBackPressed()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    override fun requestInsets(result: (Insets) -> Unit) {
        // If no insets have been captured yet, the callback is not invoked, and this method does
        // not call it later.
        groupState?.let { result(it) }
    }

    private fun applyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        groupState = insets.getInsets(WindowInsetsCompat.Type.systemBars())
        // The listener removes itself after the first pass and returns CONSUMED, so later inset
        // changes are not recorded and child views get no insets from this dispatch.
        ViewCompat.setOnApplyWindowInsetsListener(v, null)
        return WindowInsetsCompat.CONSUMED
    }

    companion object {
        const val KEY_DETAIL = "KEY_DETAIL"

        fun start(context: Context, groupId: Long) =
            context.startActivity(intent(context, groupId))

        fun intent(context: Context, groupId: Long) =
            Intent(context, GroupWebActivity::class.java)
                .apply { putExtra(KEY_DETAIL, groupId) }

        /**
         * No extras are added, so onCreate falls back to GroupsConfig.
         */
        fun startList(context: Context) =
            context.startActivity(Intent(context, GroupWebActivity::class.java))

        private const val KEY_GROUP_ID = "KEY_GROUP_ID"
        private const val KEY_POSTING_ID = "KEY_POSTING_ID"

        fun startPosting(
            context: Context,
            groupId: Long,
            postingId: Long,
        ) = context.startActivity(intentWithTarget(context, groupId, postingId))

        fun intentWithTarget(
            context: Context,
            groupId: Long,
            postingId: Long,
        ) = Intent(context, GroupWebActivity::class.java).apply {
            putExtra(KEY_GROUP_ID, groupId)
            putExtra(KEY_POSTING_ID, postingId)
        }
    }


}
