package com.ixrivik.ui.settings

import android.content.DialogInterface
import android.credentials.ClearCredentialStateException
import android.credentials.ClearCredentialStateRequest
import android.credentials.CredentialManager
import android.os.CancellationSignal
import android.os.Looper
import android.os.OutcomeReceiver
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import app.environment.RiserKitEnvironment
import com.ixrivik.LoggedIn
import com.ixrivik.R
import com.ixrivik.riserkit.model.mapping.LoginModel
import com.ixrivik.ui.intro.IntroActivity
import java.util.concurrent.Executor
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
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowDialog

/** Settings: logout, the password change, units. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [SettingsActivityTest.SystemCredentialService::class])
class SettingsActivityTest {

    /** Robolectric's credential system service is a proxy that never calls back; a phone's answers a
     * clear at once (no provider holds a sign-in here). */
    @Implements(CredentialManager::class)
    class SystemCredentialService {
        @Implementation
        fun clearCredentialState(
            request: ClearCredentialStateRequest, cancel: CancellationSignal?, executor: Executor,
            callback: OutcomeReceiver<Void, ClearCredentialStateException>,
        ) = executor.execute { callback.onResult(null) }
    }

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
    fun logoutClearsTheUserAndShowsTheIntro() {
        val a = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        a.binding.backButton.performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        until { a.isFinishing }
        assertFalse(env.userPreferences.isLoggedIn())
        assertEquals(null, env.userPreferences.userId)
        assertEquals(null, env.cachedUserId)
        assertEquals(IntroActivity::class.java.name, shadowOf(app).nextStartedActivity.component?.className)
        assertTrue(a.isFinishing)
    }

    @Test
    fun aNewPasswordIsTheOneTheNextLoginTakes() {
        val a = Robolectric.buildActivity(ChangePasswordActivity::class.java).setup().get()
        val first = a.findViewById<EditText>(R.id.new_pwd)
        val second = a.findViewById<EditText>(R.id.new_pwd_confirm)
        // Too short, then not matching: refused on the screen, nothing sent.
        val save = a.findViewById<android.view.View>(R.id.save)
        first.setText("short"); second.setText("short")
        save.performClick()
        assertNotNull(first.error)
        first.setText("newsecret1"); second.setText("newsecret2")
        save.performClick()
        assertNotNull(second.error)
        assertTrue(canLogin("secret12"))

        second.setText("newsecret1")
        save.performClick()
        until { a.isFinishing }
        assertTrue(a.isFinishing)
        assertTrue(canLogin("newsecret1"))
        assertFalse(canLogin("secret12"))
    }

    @Test
    fun unitsChosenInSettingsChangeHowADistanceShows() {
        val km = env.getUnitFormatter().formatDistance(16093.44)
        val a = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        a.settingsViewModel.onUnitsClick(a.binding.root)
        (ShadowDialog.getLatestDialog() as AlertDialog).listView.performItemClick(null, 1, 1)
        val mi = env.getUnitFormatter().formatDistance(16093.44)
        assertTrue("$km / $mi", km != mi && mi.contains("10"))
    }
}
