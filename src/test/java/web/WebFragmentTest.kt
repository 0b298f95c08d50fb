package web

import android.net.Uri
import android.webkit.WebResourceRequest
import android.webkit.WebView
import com.ixrivik.LoggedIn
import com.ixrivik.R
import com.ixrivik.ui.challenge.ChallengeWebActivity
import org.junit.AfterClass
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The challenges web screen's JS bridge answers portal pages only. */
@RunWith(RobolectricTestRunner::class)
class WebFragmentTest {

    companion object {
        @BeforeClass @JvmStatic fun up() { LoggedIn.startBackend() }
        @AfterClass @JvmStatic fun down() = LoggedIn.stopBackend()
    }

    @Test
    fun aBridgeCallFromAPageOutsideThePortalIsIgnored() {
        LoggedIn.user()
        val a = Robolectric.buildActivity(ChallengeWebActivity::class.java).setup().get()
        val view = a.supportFragmentManager.findFragmentByTag("webfragment")!!.requireView().findViewById<WebView>(R.id.web_view)
        val bridge = shadowOf(view).getJavascriptInterface("Android") as WebFragment.WebAppInterface
        val client = shadowOf(view).webViewClient

        client.onPageStarted(view, "https://portal.example.evil.org/challenges", null)
        bridge.openImage("https://portal.example/photo.jpg")
        bridge.closeScreen()
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity)
        assertFalse(a.isFinishing)

        client.onPageStarted(view, "https://portal.example/challenges/current", null)
        bridge.closeScreen()
        assertTrue(a.isFinishing)
    }

    @Test
    fun aPhoneLinkInThePageIsLeftToTheWebView() {
        LoggedIn.user()
        val a = Robolectric.buildActivity(ChallengeWebActivity::class.java).setup().get()
        val view = a.supportFragmentManager.findFragmentByTag("webfragment")!!.requireView().findViewById<WebView>(R.id.web_view)
        val link = object : WebResourceRequest {
            override fun getUrl() = Uri.parse("tel:+4930123456")
            override fun isForMainFrame() = true
            override fun isRedirect() = false
            override fun hasGesture() = true
            override fun getMethod() = "GET"
            override fun getRequestHeaders() = emptyMap<String, String>()
        }

        assertFalse(shadowOf(view).webViewClient.shouldOverrideUrlLoading(view, link))
    }
}
