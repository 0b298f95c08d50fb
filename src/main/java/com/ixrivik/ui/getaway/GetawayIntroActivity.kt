/*
 * Opens the getaway overview and, the first time only, a one-off intro screen stacked on top of
 * it. A boolean in shared preferences records that the intro has been shown. The intro reuses a
 * generic blurred profile layout, filling it with getaway text, an icon and a white "Got it"
 * button. Its click handlers simply close the screen.
 */
package com.ixrivik.ui.getaway

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.Gravity
import android.view.View

import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil

import app.binding.ProfileBinding2

import com.ixrivik.R
import com.ixrivik.util.DensityUtils

class GetawayIntroActivity : AppCompatActivity() {
    companion object {
        fun showIntro(context: Activity) {
            context.startActivity(GetwayOverviewActivity.createIntent(context))
            // The intro is started after the overview so it sits on top. The flag is set as soon
            // as it is launched, so a shown intro counts as seen even if the user leaves it at
            // once.
            if( !hasSeenIntro(context) ) {
                context.startActivity(GetawayIntroActivity.createIntent(context))
                markIntroSeen(context)
            }
        }

        fun createIntent(context: Context): Intent {
            val intent = Intent(context, GetawayIntroActivity::class.java)
            // NEW_TASK also allows starting the intro from a context that is not an activity.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            return intent
        }

        private fun hasSeenIntro(context: Context): Boolean {
            // The flag lives in the "LOGIN" preferences file and defaults to false when it was
            // never written.
            return context.getSharedPreferences("com.ixrivik.util.LOGIN", Context.MODE_PRIVATE)
                    .getBoolean("com.ixrivik.util.LOGIN.HAS_SEEN_GETAWAY_INTRO", false)
        }

        private fun markIntroSeen(context: Context) {
            val storage = context.getSharedPreferences("com.ixrivik.util.LOGIN", Context.MODE_PRIVATE).edit()
            storage.putBoolean("com.ixrivik.util.LOGIN.HAS_SEEN_GETAWAY_INTRO", true)
            // apply() writes to disk in the background. The in-memory value changes at once, so a
            // second showIntro call sees it.
            storage.apply()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)
        val binding = DataBindingUtil.setContentView<ProfileBinding2>(this, R.layout.activity_blur)
        // The layout's avatar becomes a 100dp icon, the title is hidden and the count is blanked,
        // keeping only subtitle, status and button.
        binding.avatarImage.visibility = View.VISIBLE
        binding.avatarImage.setImageResource(R.drawable.bg_round_grey_empty_getaway)
        binding.avatarImage.layoutParams.height = DensityUtils.dpToPx(100)
        binding.avatarImage.layoutParams.width = DensityUtils.dpToPx(100)
        binding.subtitleText.setText(R.string.Plan_joint_trips_with_your_friends)
        binding.subtitleText.setTextColor(ContextCompat.getColor(this, R.color.orange))
        binding.subtitleText.visibility = View.VISIBLE
        binding.subtitleText.gravity = Gravity.CENTER
        binding.statusText.setText(R.string.Getaways_enable_you_to_organize_joint_trips_with_y)
        binding.statusText.visibility = View.VISIBLE
        binding.countText.text = ""
        binding.titleText.visibility = View.GONE
        binding.actionButton.text = getString(R.string.Got_it)
        binding.actionButton.backgroundTintList = ColorStateList.valueOf(getColor(R.color.white))
        binding.actionButton.setTextColor(ContextCompat.getColor(this, R.color.grey_dark))
        binding.actionButton.setPaddingRelative(DensityUtils.dpToPx(8), 0, DensityUtils.dpToPx(8), 0)

        binding.rootLayout.setBackgroundResource(R.color.riser_grey_222222)
    }

    /**
     * Both click handlers just close the intro, uncovering the overview launched beneath it.
     */
    fun register(view: View) {
        showIntroView(view)
    }

    fun showIntroView(view: View) {
        finish()
    }
}
