/*
 * Shows the referral screen, driven by the view model's config flow, and lets the user share or
 * copy an invite link built from the stored user id, logging a tracking event for each action. The
 * screen-shown event is logged only on first creation. The companion start reads the same remote
 * config itself, and when referral is disabled it opens a generic app share chooser instead of
 * this activity.
 */
package com.ixrivik.ui.referral

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.widget.Toast
import androidx.activity.ComponentActivity
import androidx.activity.SystemBarStyle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.compose.runtime.getValue
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.ixrivik.R
import com.ixrivik.riserkit.usertracking.userevents.ReferralCopyCode
import com.ixrivik.riserkit.usertracking.userevents.ReferralShareCode
import com.ixrivik.riserkit.usertracking.userevents.ReferralShow
import com.ixrivik.util.SystemShareHelper
import app.datasource.RiserClient
import app.environment.RiserKitEnvironment
import app.environment.track
import app.referral.ReferralScreen
import ui.theme.RiserTheme
import app.viewmodel.ViewModelFactory

class ReferralActivity : ComponentActivity() {

    private val viewModel: ReferralViewModel by viewModels(factoryProducer = {
        ViewModelFactory(RiserClient.instance, RiserKitEnvironment.current)
    })

    override fun onCreate(savedInstanceState: Bundle?) {
        // Both system bars use the dark style with a transparent background, so the Compose
        // content draws behind them.
        enableEdgeToEdge(SystemBarStyle.dark(Color.TRANSPARENT), SystemBarStyle.dark(Color.TRANSPARENT))
        super.onCreate(savedInstanceState)
        // A saved bundle is present only when the activity is recreated, for example after
        // rotation, so the show event is not logged again.
        if (savedInstanceState == null) {
            track(ReferralShow.INSTANCE)
        }
        setContent {
            // Collection pauses while the activity is below STARTED, and each new config
            // recomposes the screen.
            val config by viewModel.config.collectAsStateWithLifecycle()
            RiserTheme {
                ReferralScreen(
                    config = config,
                    onBackClick = ::finish,
                    onButtonClick = { shareReferral(config) },
                    onTextButtonClick = ::copyInviteLink,
                )
            }
        }
    }

    private fun shareReferral(config: ReferralScreenConfig) {
        track(ReferralShareCode.INSTANCE)
        val inviteLinkUrl = SystemShareHelper.buildInviteLink(inviteLinkId)
        val shareIntent = SystemShareHelper.createTextIntent(
            context = this,
            text = getString(R.string.referral_share_message, config.guestPassDays, inviteLinkUrl),
        )

        // Wrapping in a chooser makes the system show the app picker on every share.
        val chooser = Intent.createChooser(shareIntent, getString(R.string.Share_using))

        startActivity(chooser)
    }

    private fun copyInviteLink() {
        track(ReferralCopyCode.INSTANCE)

        // The link is built again here from the same user id, so copy and share give the same URL.
        val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val clip = ClipData.newPlainText(
            getString(R.string.referral_invite_link_clip_label),
            SystemShareHelper.buildInviteLink(inviteLinkId),
        )
        clipboard.setPrimaryClip(clip)
        Toast.makeText(this, R.string.referral_link_copied, Toast.LENGTH_SHORT).show()
    }

    /**
     * This is a getter, so the user id is read from preferences on every share or copy.
     */
    private val inviteLinkId: Long? get() = RiserKitEnvironment.current.userPreferences.userId

    companion object {
        fun start(context: Context) {
            val environment = RiserKitEnvironment.current
            // Parsing falls back to defaults with referral enabled, so a missing remote value
            // still opens the activity.
            val config = ReferralScreenConfig.parse(environment.remoteConfig.getReferralScreenConfig())
            if (config.enableReferral) {
                context.startActivity(Intent(context, ReferralActivity::class.java))
            } else {
                // Referral disabled: fall back to a plain app share sheet.
                val shareIntent = SystemShareHelper.createInviteIntent(context)
                val chooser = Intent.createChooser(shareIntent, context.getString(R.string.Share_using))
                // Starting an activity from a non-Activity context needs a new task flag.
                if (context !is Activity) {
                    chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                context.startActivity(chooser)
            }
        }
    }
}
