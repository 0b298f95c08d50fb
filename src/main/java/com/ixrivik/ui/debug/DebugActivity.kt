/*
 * A debug screen that turns a grid of buttons into shortcuts for opening individual dialogs,
 * activities, intro fragments and a launcher widget pin request, plus one switch that reads and
 * writes the native-groups user setting. onCreate inflates the layout into binding and then calls
 * bindClickListeners, which only attaches handlers; nothing is opened until a button is tapped.
 * The buttons work independently of one another, sharing nothing except the global environment
 * that the switch and the thirteenth button read.
 */
package com.ixrivik.ui.debug

import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import app.binding.ButtonGridBinding
import com.ixrivik.R
import com.ixrivik.ui.bonusclub.BonusClubWebActivity
import com.ixrivik.ui.follower.FollowerIntroDialog
import com.ixrivik.ui.group.GroupDetailActivity
import com.ixrivik.ui.heatmap.HeatmapActivity
import com.ixrivik.ui.rating.RatingDialog
import com.ixrivik.ui.rating.RatingScreenChecker
import com.ixrivik.ui.statistics.StatisticsActivity
import com.ixrivik.ui.calvafen.CalvafenOfferScreenActivity
import com.ixrivik.widget.RiserWideDistanceWidgetReceiver
import app.environment.RiserKitEnvironment
import app.intro.IntroHowToStatisticsFragment
import app.intro.IntroSignUpReferralFragment
import logging.Logger2
import app.quanomex.QuanomexIntroBottomSheet
import app.paywall.ProWelcomeDialog
import app.paywall.ProWelcomeReferralDialog
import app.ui.replaceFragment
import app.ui.showMessage

class DebugActivity : AppCompatActivity() {

    companion object {
        /**
         * Starts this activity with the given context.
         *
         * @param context Context used to start this activity.
         */
        fun start(context: Context) {
            context.startActivity(Intent(context, DebugActivity::class.java))
        }
    }

    /**
     * Assigned in onCreate before bindClickListeners runs; every handler reaches its views through
     * it, so touching it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: ButtonGridBinding

    /**
     * Create new instance of [DebugActivity].
     *
     * @param savedInstanceState If the activity is being re-initialized after
     * previously being shut down then this Bundle contains the data it most
     * recently supplied in [.onSaveInstanceState].
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)

        // The layout must be set and stored in binding before bindClickListeners, which reads the
        // switch and buttons from it.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_debug)
        bindClickListeners()
    }

    /**
     * Binds click listeners and initializes debug switches.
     */
    private fun bindClickListeners() {
        binding.apply {
            // Native groups toggle
            toggleSwitch.isChecked = RiserKitEnvironment.current
                .userSettings
                .nativeGroupsEnabled
            // The stored value is applied to isChecked before the listener is attached, so that
            // initial assignment does not fire the listener and write the setting back; afterwards
            // every toggle writes straight into the environment's user settings.
            toggleSwitch.setOnCheckedChangeListener { _, isChecked ->
                RiserKitEnvironment.current.userSettings.nativeGroupsEnabled = isChecked
            }

            firstButton.setOnClickListener {
                FollowerIntroDialog.show(this@DebugActivity)
            }

            secondButton.setOnClickListener {
                GroupDetailActivity.start(this@DebugActivity, 2147483673)
            }

            thirdButton.setOnClickListener {
                // The trailing lambda runs when the bottom sheet is closed and only shows a
                // message.
                QuanomexIntroBottomSheet.show(activity = this@DebugActivity) {
                    this@DebugActivity.showMessage(
                        "Quanomex dialog closed closed",
                    )
                }
            }

            fourthButton.setOnClickListener {
                // Starts the rating flow as if reached from the AppStart rating point; the
                // trailing lambda only logs once the flow closes.
                RatingDialog.launchRatingFlow(
                    activity = this@DebugActivity,
                    ratingPoint = RatingScreenChecker.RatingConfig.RatingPoint.AppStart,
                ) {
                    Logger2.info("On close")
                }
            }

            fifthButton.setOnClickListener {
                startActivity(Intent(this@DebugActivity, HeatmapActivity::class.java))
            }

            sixthButton.setOnClickListener {
                ProWelcomeDialog.show(this@DebugActivity)
            }

            seventhButton.setOnClickListener {
                requestWidgetPin(this@DebugActivity)
            }

            eighthButton.setOnClickListener {
                CalvafenOfferScreenActivity.launch(this@DebugActivity)
            }

            ninthButton.setOnClickListener {
                BonusClubWebActivity.start(this@DebugActivity)
            }

            tenthButton.setOnClickListener {
                // The intro fragment replaces the content of the view with id root, and
                // addToBackstack is set so the transaction can be popped with back.
                this@DebugActivity.replaceFragment(
                    R.id.root,
                    IntroHowToStatisticsFragment(),

                    "",
                    isBack = false,
                    addToBackstack = true,
                )
            }

            eleventhButton.setOnClickListener {
                this@DebugActivity.replaceFragment(
                    R.id.root,
                    IntroSignUpReferralFragment(),
                    "",
                    isBack = false,
                    addToBackstack = true,
                )
            }

            twelfthButton.setOnClickListener {
                ProWelcomeReferralDialog.show(this@DebugActivity)
            }

            thirteenthButton.setOnClickListener {
                // Needs a cached user id: the non-null assertion throws if none is cached, so this
                // button only works once a user id has been stored.
                val currentUserId = RiserKitEnvironment.current.cachedUserId!!
                startActivity(
                    StatisticsActivity.createIntent(
                        this@DebugActivity,
                        currentUserId,
                    ),
                )
            }
        }
    }

    /**
     * Requests pinning the wide distance widget on the launcher.
     *
     * @param context Context used to access [AppWidgetManager].
     */
    fun requestWidgetPin(context: Context) {
        val manager = AppWidgetManager.getInstance(context)
        val provider = ComponentName(context, RiserWideDistanceWidgetReceiver::class.java)
        // When the launcher does not support pin requests, the method returns without doing
        // anything and without telling the user.
        if (manager.isRequestPinAppWidgetSupported) {
            // Null extras and a null success callback mean the app receives no notice of whether
            // the user accepted the pin.
            manager.requestPinAppWidget(provider, null, null)
        }
    }
}
