package web

import android.webkit.WebChromeClient
import androidx.fragment.app.Fragment

/**
 * The chrome client of a web screen's page; the screen overrides what the page may open.
 */
open class BridgeWebChromeClient(protected val fragment: Fragment) : WebChromeClient()
