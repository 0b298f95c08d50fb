// Stand-in for androidx.webkit (not served): the WebViewClient with the compat error callback,
// and the feature check and error type that callback uses.
package androidx.webkit

import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

open class WebViewClientCompat : WebViewClient() {

    override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
        onReceivedError(view, request, WebResourceErrorCompat(error))
    }

    open fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceErrorCompat) {}
}

class WebResourceErrorCompat(private val error: WebResourceError) {
    fun getErrorCode(): Int = error.errorCode
    fun getDescription(): CharSequence = error.description
}

object WebViewFeature {
    const val WEB_RESOURCE_ERROR_GET_CODE = "WEB_RESOURCE_ERROR_GET_CODE"
    const val WEB_RESOURCE_ERROR_GET_DESCRIPTION = "WEB_RESOURCE_ERROR_GET_DESCRIPTION"

    /** The platform WebView (API 23+) has both error accessors. */
    @JvmStatic
    fun isFeatureSupported(feature: String): Boolean =
        feature == WEB_RESOURCE_ERROR_GET_CODE || feature == WEB_RESOURCE_ERROR_GET_DESCRIPTION
}
