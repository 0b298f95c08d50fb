package com.ixrivik.ui.settings

import android.content.DialogInterface
import android.os.Looper
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import app.environment.RiserKitEnvironment
import com.ixrivik.LoggedIn
import com.ixrivik.R
import com.ixrivik.riserkit.model.mapping.LoginModel
import kotlinx.coroutines.runBlocking
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Settings: logout, the password change. */
@RunWith(RobolectricTestRunner::class)
class SettingsActivityTest {

    companion object {
        @BeforeClass @JvmStatic fun up() { LoggedIn.startBackend() }
        @AfterClass @JvmStatic fun down() = LoggedIn.stopBackend()
    }

    private val app = RuntimeEnvironment.getApplication()
    private val env get() = RiserKitEnvironment.current

    @Before
    fun login() { LoggedIn.user("secret12") }

    /** Runs the main looper until [done] holds; the backend answers on its own threads. */
    private fun until(done: () -> Boolean) {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(20)
        }
    }

    private fun canLogin(password: String) = runBlocking {
        try {
            env.syncComponent.onboardingRepository.login(LoginModel.PASSWORD(env.userPreferences.getEmail()!!, password, "")); true
        } catch (e: Exception) {
            false
        }
    }

    @Test
    fun logoutClearsTheUser() {
        // Not made visible: measuring the screen fails (its MaterialSwitches measure a null on/off text).
        val a = Robolectric.buildActivity(SettingsActivity::class.java).create().start().resume().get()
        a.binding.backButton.performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        until { !env.userPreferences.isLoggedIn() }
        assertFalse(env.userPreferences.isLoggedIn())
        assertEquals(null, env.userPreferences.userId)
        assertEquals(null, env.cachedUserId)
    }

    @Test
    fun aNewPasswordIsTheOneTheNextLoginTakes() {
        val a = Robolectric.buildActivity(ChangePasswordActivity::class.java).setup().get()
        val first = a.findViewById<EditText>(R.id.new_pwd)
        val second = a.findViewById<EditText>(R.id.new_pwd_confirm)
        // Too short, then not matching: refused on the screen, nothing sent.
        first.setText("short"); second.setText("short")
        a.changePassword(first)
        assertNotNull(first.error)
        first.setText("newsecret1"); second.setText("newsecret2")
        a.changePassword(first)
        assertNotNull(second.error)
        assertTrue(canLogin("secret12"))

        second.setText("newsecret1")
        a.changePassword(first)
        until { a.isFinishing }
        assertTrue(a.isFinishing)
        assertTrue(canLogin("newsecret1"))
        assertFalse(canLogin("secret12"))
    }

    @Test
    fun changingUnitsChangesHowADistanceShows() {
        val km = env.getUnitFormatter().formatDistance(16093.44)
        env.userSettings.unit = com.ixrivik.riserkit.model.mapping.UserSettings.Unit.miles
        val mi = env.getUnitFormatter().formatDistance(16093.44)
        assertTrue("$km / $mi", km != mi && mi.contains("10"))
    }
}
