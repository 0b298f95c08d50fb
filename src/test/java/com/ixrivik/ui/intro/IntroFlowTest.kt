package com.ixrivik.ui.intro

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.environment.RiserKitEnvironment
import app.intro.IntroSignUpWelcomeFragment
import backend.BackendStandIn
import backend.composeClick
import backend.composeShows
import coil3.EventListener
import coil3.ImageLoader
import coil3.SingletonImageLoader
import coil3.request.ErrorResult
import coil3.request.ImageRequest
import coil3.request.SuccessResult
import com.google.android.material.textfield.TextInputLayout
import com.ixrivik.R
import com.ixrivik.riserkit.model.mapping.UserSettings
import com.ixrivik.riserkit.model.mapping.UserType
import com.ixrivik.ui.MainActivity
import kotlinx.coroutines.runBlocking
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The intro's login and sign-up jobs through IntroActivity and IntroViewModel against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class IntroFlowTest {

    companion object {
        private val backend = BackendStandIn()

        @JvmStatic @BeforeClass
        fun pointTheAppAtTheStandIn() {
            backend.start()
            System.setProperty("ixrivik.backend.host", backend.baseUrl.removePrefix("http://").trimEnd('/'))
        }

        @JvmStatic @AfterClass
        fun stop() {
            System.clearProperty("ixrivik.backend.host")
            backend.stop()
        }
    }

    private val app = RuntimeEnvironment.getApplication()
    private val session get() = RiserKitEnvironment.current.userPreferences

    private fun start(): IntroActivity {
        val activity = Robolectric.buildActivity(IntroActivity::class.java, Intent(app, IntroActivity::class.java)).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    /** Runs the main looper until [done] holds; the backend answers on other threads. */
    private fun until(what: String, done: () -> Boolean) {
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(10)
        }
        fail("never: $what")
    }

    private fun IntroActivity.shown(): Fragment? = supportFragmentManager.findFragmentById(R.id.intro_fragment_container)
    @Suppress("RestrictedApi")
    private fun IntroActivity.vm() = viewModelStore["androidx.lifecycle.ViewModelProvider.DefaultKey:" + IntroViewModel::class.java.canonicalName] as IntroViewModel
    private inline fun <reified F : Fragment> IntroActivity.reach(): F {
        until("${F::class.simpleName} shown, is ${shown()}") { shown() is F && shown()!!.view != null }
        return shown() as F
    }

    private fun Fragment.type(id: Int, text: String) = requireView().findViewById<TextView>(id).setText(text)
    private fun Fragment.tap(id: Int) = clickable(requireView().findViewById(id))!!.performClick()
    private fun clickable(v: View): View? =
        if (v.hasOnClickListeners()) v else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { clickable(g.getChildAt(it)) } }

    private fun IntroActivity.continueWithEmail(email: String): IntroContinueEmailFragment {
        reach<LoginOrSignUpFragment>().tap(R.id.intro_btn_login_email)
        return reach<IntroContinueEmailFragment>().apply {
            type(R.id.intro_et_email, email)
            tap(R.id.introBtnContinue)
        }
    }

    private fun signUp(email: String, password: String) = runBlocking {
        val repository = RiserKitEnvironment.current.syncComponent.onboardingRepository
        repository.register(email, "Bea", "Rider", "", password, session.tId, null)
    }

    @Test
    fun signUpWithEmailPasswordAndNameEndsOnTheMainScreenWithTheUserStored() {
        val activity = start()
        activity.continueWithEmail("ann@example.org")
        activity.reach<IntroEmailSignUpFragment>().apply {
            type(R.id.intro_et_password, "secret123")
            tap(R.id.introBtnContinue)
        }
        activity.reach<IntroSignUpNameInfoFragment>().apply {
            type(R.id.intro_et_firstname, "Ann")
            type(R.id.intro_et_lastname, "Rider")
            tap(R.id.intro_btn_continue)
        }
        until("survey after sign-up") { activity.vm().introState.value is IntroViewModel.IntroState.SurveyStep }
        assertTrue(session.isLoggedIn())
        assertEquals("ann@example.org", session.getEmail())
        assertEquals("Ann", runBlocking { RiserKitEnvironment.current.syncComponent.userRepository.getUser(session.userId!!) }.firstname)

        activity.vm().skipGoal()
        activity.reach<IntroSignUpWelcomeFragment>()
        activity.vm().finishOnboarding()
        until("main screen started") { activity.isFinishing }
        assertEquals(MainActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun signUpThroughTheHowYouRideStepEndsOnTheMainScreen() {
        val failed = mutableListOf<Any>()
        val loaded = mutableListOf<Any>()
        SingletonImageLoader.setUnsafe(ImageLoader.Builder(app).eventListener(object : EventListener() {
            override fun onSuccess(request: ImageRequest, result: SuccessResult) { loaded += request.data }
            override fun onError(request: ImageRequest, result: ErrorResult) { failed += request.data }
        }).build())
        val activity = start()
        val vm = activity.vm()
        runBlocking {
            vm.checkUniqueEmailAndShowNameInput("eve@example.org", "secret123")
            vm.submitSignUpDetails("Eve", "Rider", null)
        }
        fun answer(title: String, next: String) {
            until("$title shown") { activity.composeShows(title) }
            activity.composeClick(title)
            shadowOf(Looper.getMainLooper()).idle()
            activity.composeClick("Continue")
            until("$next shown") { activity.composeShows(next) }
        }
        answer(app.getString(R.string.Weekend_adventures), app.getString(R.string.Makes_every_weekend_ride_special))
        activity.composeClick("Continue")
        answer(app.getString(R.string.With_friends), app.getString(R.string.intro_signup_social_proof_how_you_ride_message))
        assertTrue(activity.composeShows("99 Followers"))
        // The sample trip's six pictures (profile, three friends, map, photo) are bundled drawables.
        until("the sample trip's pictures loaded") { (loaded + failed).count { "$it".startsWith("android.resource:") } >= 6 }
        assertEquals(emptyList<Any>(), failed)
        SingletonImageLoader.reset()
        activity.composeClick("Continue")
        until("next survey question") { activity.vm().introState.value == IntroViewModel.IntroState.SurveyStep(SurveyQuestions.QuestionId.RIDING_EXPERIENCE) }

        vm.finishOnboarding()
        until("main screen started") { activity.isFinishing }
        assertEquals(MainActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun loginWithAWrongPasswordShowsTheErrorAndStays() {
        signUp("bea@example.org", "secret123")
        val activity = start()
        activity.continueWithEmail("bea@example.org")
        activity.reach<IntroEmailLoginFragment>().apply {
            type(R.id.intro_et_password, "wrong-one")
            tap(R.id.introBtnContinue)
        }
        val message = app.getString(R.string.Invalid_email__002f_password_combination)
        until("error shown") { texts(activity.window.decorView).contains(message) }
        assertTrue(activity.shown() is IntroEmailLoginFragment)
        assertFalse(session.isLoggedIn())
        assertNull(shadowOf(activity).nextStartedActivity)
    }

    @Test
    fun malformedEmailIsRefusedBeforeAnyCall() {
        backend.stop() // a call would now fail as offline and show that instead
        try {
            val activity = start()
            val screen = activity.continueWithEmail("ann@example")
            shadowOf(Looper.getMainLooper()).idle()
            val layout = screen.requireView().findViewById<TextInputLayout>(R.id.intro_et_layout_email)
            assertEquals(app.getString(R.string.Please_enter_a_valid_email_address), layout.error)
            assertEquals(IntroViewModel.IntroState.ContinueEmailStep, activity.vm().introState.value)
            assertFalse(texts(activity.window.decorView).contains(app.getString(R.string.Sorry_002c_we_couldnt_establish_a_connection_to_the_server_)))
        } finally {
            backend.start(System.getProperty("ixrivik.backend.host").substringAfter(':').toInt())
        }
    }

    @Test
    fun loggedInUserGoesStraightOnToTheMainScreen() {
        signUp("cem@example.org", "secret123")
        val login = runBlocking {
            RiserKitEnvironment.current.syncComponent.onboardingRepository.loginWithPassword("cem@example.org", "secret123", "")
        }
        session.saveSession(login.token, login.user, login.refreshToken, "")
        val activity = start()
        until("main screen started") { activity.isFinishing }
        assertEquals(MainActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun pastThePaywallStepTheUserIsStillNotPro() {
        val activity = start()
        val vm = activity.vm()
        RiserKitEnvironment.current.userSettings.mapType = UserSettings.MapType.satellite
        runBlocking {
            vm.checkUniqueEmailAndShowNameInput("dan@example.org", "secret123")
            vm.submitSignUpDetails("Dan", "Rider", null)
        }
        vm.skipPurchase()
        activity.reach<IntroSignUpWelcomeFragment>()
        vm.finishOnboarding()
        until("main screen started") { activity.isFinishing }
        assertEquals(UserType.BASIC.key, session.userType)
        assertNotEquals(UserSettings.MapType.satellite, RiserKitEnvironment.current.userSettings.mapType)
    }

    private fun texts(v: View): List<String> = when (v) {
        is TextView -> listOf(v.text.toString())
        is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }
}
