package com.ixrivik.ui.referral

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import backend.AppBackend
import backend.composeClick
import backend.idleUntil
import com.ixrivik.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ReferralTest {
    companion object {
        @JvmStatic @BeforeClass
        fun backend() = AppBackend.start()
    }

    @Test
    fun referralScreenGivesTheUsersReferralLink() {
        val app = RuntimeEnvironment.getApplication()
        val userId = AppBackend.signUp()
        val screen = Robolectric.buildActivity(ReferralActivity::class.java, Intent(app, ReferralActivity::class.java)).setup().get()
        idleUntil { true }
        val link = "https://invite.trailmate.example/c4tBs?referrer=$userId"

        screen.composeClick(app.getString(R.string.referral_copy_link))
        val clip = (app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip!!
        assertEquals(link, clip.getItemAt(0).text.toString())

        screen.composeClick(app.getString(R.string.referral_share_invite_link))
        val chooser = shadowOf(screen).nextStartedActivity
        val shared = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT)!!.contains(link))
    }
}
