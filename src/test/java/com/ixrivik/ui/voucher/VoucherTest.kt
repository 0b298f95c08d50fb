package com.ixrivik.ui.voucher

import android.content.Intent
import android.os.Looper
import androidx.appcompat.app.AlertDialog
import app.environment.RiserKitEnvironment
import backend.AppBackend
import backend.idleUntil
import backend.shows
import backend.texts
import com.ixrivik.R
import com.ixrivik.riserkit.usertracking.EventRecorder
import com.ixrivik.riserkit.usertracking.userevents.IapPurchaseCancel
import com.ixrivik.riserkit.usertracking.userevents.UserEvent
import com.ixrivik.riserkit.usertracking.userevents.VoucherRedeem
import com.ixrivik.riserkit.usertracking.userevents.VoucherUserEvent
import com.ixrivik.ui.MainActivity
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The voucher dialog of the "more" tab (ToolsFragment shows it over MainActivity), redeemed at the backend. */
@RunWith(RobolectricTestRunner::class)
class VoucherTest {
    companion object {
        @JvmStatic @BeforeClass
        fun backend() = AppBackend.start()
    }

    private val app = RuntimeEnvironment.getApplication()

    private fun redeem(main: MainActivity, code: String) {
        VoucherDialogLauncher.show(main, VoucherUserEvent.Companion.SOURCE.code, code)
        shadowOf(Looper.getMainLooper()).idle()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
    }

    private fun events() = mutableListOf<UserEvent>().also { events ->
        RiserKitEnvironment.current.eventTracker.registerRecorders(listOf(object : EventRecorder {
            override fun recordEvent(event: UserEvent) = events.add(event)
        }))
    }

    private fun main(): MainActivity {
        AppBackend.signUp()
        return Robolectric.buildActivity(MainActivity::class.java, Intent(app, MainActivity::class.java)).setup().get()
    }

    @Test
    fun aValidCodeIsRedeemedOnceAndLeavesTheUserNotPro() {
        AppBackend.server.addVoucher("SUMMER-RIDE", 30)
        val main = main()
        val events = events()
        redeem(main, "SUMMER-RIDE")
        assertTrue(idleUntil { events.any { it is VoucherRedeem } })
        assertTrue(RiserKitEnvironment.current.isBasicUser())

        redeem(main, "SUMMER-RIDE")
        assertTrue(idleUntil { ShadowDialog.getLatestDialog().let { it.isShowing && texts(it.window!!.decorView).contains(app.getString(R.string.You_already_used_this_voucher)) } })
    }

    @Test
    fun anUnknownCodeShowsTheError() {
        val main = main()
        redeem(main, "NO-SUCH-CODE")
        assertTrue(idleUntil { main.shows(app.getString(R.string.An_unknown_error_occured__We_are_sorry_for_the_inconvenience_)) })
    }

    @Test
    fun anOfferVoucherOpensTheOfferAndAPurchaseLeavesTheUserNotPro() {
        AppBackend.server.addVoucher("RC-SUMMER", 0, "summer_offer")
        val main = main()
        val events = events()
        redeem(main, "RC-SUMMER")
        assertTrue(idleUntil { events.any { it is IapPurchaseCancel } })
        assertTrue(events.toString(), events.none { it is VoucherRedeem } && RiserKitEnvironment.current.isBasicUser())
    }
}
