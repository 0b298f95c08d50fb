package com.ixrivik.ui.settings

import android.content.DialogInterface
import android.content.Intent
import android.credentials.ClearCredentialStateException
import android.credentials.ClearCredentialStateRequest
import android.credentials.CredentialManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.CancellationSignal
import android.os.Looper
import android.os.OutcomeReceiver
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import app.environment.RiserKitEnvironment
import backend.idleUntil
import backend.texts
import com.google.firebase.messaging.FirebaseMessagingService
import com.ixrivik.LoggedIn
import com.ixrivik.R
import com.ixrivik.riserkit.model.mapping.LoginModel
import com.ixrivik.service.RiserFirebaseMessagingService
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
import org.robolectric.shadows.ShadowNetworkCapabilities

/** Settings: logout, the password change, units, sending the logs. */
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

    private fun canLogin(password: String, email: String = env.userPreferences.getEmail()!!) = runBlocking {
        try {
            env.syncComponent.onboardingRepository.login(LoginModel.PASSWORD(email, password, "")); true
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
    fun deletingTheAccountRemovesItAtTheBackend() {
        val email = env.userPreferences.getEmail()!!
        val a = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        a.binding.titleText.performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Logged out, and the account is gone at the backend: its e-mail and password log in no more.
        until { !env.userPreferences.isLoggedIn() }
        assertFalse(env.userPreferences.isLoggedIn())
        assertFalse(canLogin("secret12", email))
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

    /** A tap of two fingers on [v], as a phone delivers it. */
    private fun twoFingerTap(v: View) {
        val t = SystemClock.uptimeMillis()
        val props = Array(2) { MotionEvent.PointerProperties().apply { id = it; toolType = MotionEvent.TOOL_TYPE_FINGER } }
        val coords = Array(2) { MotionEvent.PointerCoords().apply { x = 10f + 40 * it; y = 10f } }
        val second = 1 shl MotionEvent.ACTION_POINTER_INDEX_SHIFT
        for ((action, n) in listOf(MotionEvent.ACTION_DOWN to 1, (MotionEvent.ACTION_POINTER_DOWN or second) to 2,
                (MotionEvent.ACTION_POINTER_UP or second) to 2, MotionEvent.ACTION_UP to 1))
            v.dispatchTouchEvent(MotionEvent.obtain(t, t, action, n, props, coords, 0, 0, 1f, 1f, 0, 0, 0, 0))
    }

    /** The phone's network reaches the internet (Robolectric's default one doesn't), so work that needs it runs. */
    private fun online() {
        val cm = app.getSystemService(ConnectivityManager::class.java)
        val caps = ShadowNetworkCapabilities.newInstance().also {
            shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        }
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
    }

    @Test
    fun sendLogsFromTheSupportGestureAndFromAPushReachTheBackendUnderTheUser() {
        val me = env.cachedUserId!!
        // The files each upload run sent (one run's names share its prefix), by run.
        val runs = { synchronized(LoggedIn.backend!!) { LoggedIn.backend!!.logs[me].orEmpty().toList() }.groupBy { it.first.substringBefore('_') } }
        fun sent(run: List<Pair<String, ByteArray>>) = run.map { it.first.substringAfter('_') }.containsAll(listOf("infoFile.txt", "export.realm"))

        online()
        val a = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        repeat(4) { twoFingerTap(a.binding.ninthLabel) }
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(texts(dialog.window!!.decorView).contains("Send logs?"))
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        assertTrue(idleUntil { runs().values.singleOrNull()?.let(::sent) == true })
        val info = String(runs().values.single().first { it.first.endsWith("_infoFile.txt") }.second)
        assertTrue(info, info.contains("Rider Ann - $me"))

        val push = Intent(FirebaseMessagingService.ACTION_RECEIVE).putExtra("type", "SEND_LOGS")
        Robolectric.buildService(RiserFirebaseMessagingService::class.java, push).create().startCommand(0, 1)
        assertTrue(idleUntil { runs().size == 2 && runs().values.all(::sent) })
    }
}
