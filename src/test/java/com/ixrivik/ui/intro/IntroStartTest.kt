package com.ixrivik.ui.intro

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.ixrivik.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The app starts from its manifest: the launcher is the intro, which leaves its loading for its first screen. */
@RunWith(RobolectricTestRunner::class)
class IntroStartTest {

    @Test
    fun launcherFromTheManifestShowsTheIntrosFirstScreen() {
        val app = RuntimeEnvironment.getApplication()
        val launch = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
        val name = app.packageManager.queryIntentActivities(launch, 0).single().activityInfo.name
        assertEquals(IntroActivity::class.java.name, name)

        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(name) as Class<out Activity>
        val activity = Robolectric.buildActivity(type, launch.setClassName(app, name)).setup().get() as AppCompatActivity
        shadowOf(Looper.getMainLooper()).idle()

        val shown = activity.supportFragmentManager.findFragmentById(R.id.intro_fragment_container)
        assertTrue("shown: $shown", shown is LoginOrSignUpFragment)
        val email = shown!!.requireView().findViewById<TextView>(R.id.intro_btn_login_email)
        assertEquals(app.getString(R.string.Continue_with_email), email.text.toString())
        assertTrue(email.isShown)
    }
}
