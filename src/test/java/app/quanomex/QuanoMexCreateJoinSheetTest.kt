package app.quanomex

import android.location.Location
import android.os.Looper
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import com.ixrivik.LoggedIn
import com.ixrivik.R
import com.ixrivik.riserkit.datasource.model.definition.quanomex.PackMember
import com.ixrivik.riserkit.datasource.model.definition.quanomex.Quanomex
import com.ixrivik.riserkit.usertracking.userevents.QuanomexUserEvent.Companion.SOURCE
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The create/join sheet against the pack-riding stand-in. */
@RunWith(RobolectricTestRunner::class)
class QuanoMexCreateJoinSheetTest {

    companion object {
        @BeforeClass @JvmStatic fun up() { LoggedIn.startBackend() }
        @AfterClass @JvmStatic fun down() = LoggedIn.stopBackend()
    }

    @Test
    fun aJoinWithAWrongCodeIsRefusedWithTheMessageTheSheetShows() {
        val bob = LoggedIn.user()
        val screen = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val wrong = Quanomex("no-such-ride", "Ann's pack ride", null, listOf(PackMember.createWithIdAndBike(bob + 1, null)), true, null, null)
        QuanoMexCreateJoinSheet.show(screen, wrong, Location("gps"), SOURCE.nearby)
        shadowOf(Looper.getMainLooper()).idle()
        (screen.supportFragmentManager.findFragmentByTag("QuanomexIntroBottomSheet") as DialogFragment).dismiss()
        shadowOf(Looper.getMainLooper()).idle()
        val sheet = screen.supportFragmentManager.findFragmentByTag("QuanoMexCreateJoinSheet") as QuanoMexCreateJoinSheet
        sheet.requireView().findViewById<TextView>(R.id.pack_ride_action_button).performClick()

        assertEquals(screen.getString(R.string.An_unknown_error_occured__We_are_sorry_for_the_inconvenience_), shownMessage(screen))
    }

    @Test
    fun theJoinSheetRecreatedWithItsScreenStillJoinsThePackRide() {
        val bob = LoggedIn.user()
        val screen = Robolectric.buildActivity(AppCompatActivity::class.java).setup()
        val wrong = Quanomex("no-such-ride", "Ann's pack ride", null, listOf(PackMember.createWithIdAndBike(bob + 1, null)), true, null, null)
        QuanoMexCreateJoinSheet.show(screen.get(), wrong, Location("gps"), SOURCE.nearby)
        shadowOf(Looper.getMainLooper()).idle()
        (screen.get().supportFragmentManager.findFragmentByTag("QuanomexIntroBottomSheet") as DialogFragment).dismiss()
        shadowOf(Looper.getMainLooper()).idle()
        screen.recreate()
        shadowOf(Looper.getMainLooper()).idle()
        val sheet = screen.get().supportFragmentManager.findFragmentByTag("QuanoMexCreateJoinSheet") as QuanoMexCreateJoinSheet
        val action = sheet.requireView().findViewById<TextView>(R.id.pack_ride_action_button)
        assertEquals(screen.get().getString(R.string.Join_Pack_Ride), action.text.toString())
        action.performClick()

        assertEquals(screen.get().getString(R.string.An_unknown_error_occured__We_are_sorry_for_the_inconvenience_), shownMessage(screen.get()))
    }

    /** The text of the snackbar that [screen] shows within 10 s. */
    private fun shownMessage(screen: AppCompatActivity): String? {
        val end = System.currentTimeMillis() + 10_000
        var shown: TextView? = null
        while (shown == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            shown = screen.window.decorView.findViewById(com.google.android.material.R.id.snackbar_text)
            Thread.sleep(10)
        }
        return shown?.text?.toString()
    }
}
