/*
 * Turns an incoming Intent into a DeepLinkResult. checkDeepLink first asks Firebase Dynamic Links
 * for a link. Without one, it falls back to the intent's data string or its "url" extra, accepts
 * only known prefixes and rewrites them to one https base. The result is then decoded and handed
 * to parseDeepLink. The "fallbackUrl" extra yields a WebView result whenever no usable link
 * exists. resolveDeepLink builds a Uri from an ApiEndpoint and reports it through a callback.
 */
package com.ixrivik.util

import android.app.Activity
import android.content.Intent
import android.net.Uri
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks
import kotlinx.coroutines.tasks.await
import logging.Logger2 as Logger
import java.net.URL
import java.net.URLDecoder

/**
 * This has the same shape as resolveDeepLink, so that method can be passed wherever a
 * DeepLinkResolver is expected.
 */
typealias DeepLinkResolver = (type: ApiEndpoint, deepLinkDescription: DeepLinkDescription, screen: String, nonPrefixed: Boolean, result: (uri: Uri?) -> Unit) -> Unit

class FirebaseDeepLinkCreator {
	companion object : DeepLinkParser {

		/**
		 * Null or empty input is never a riser link; otherwise the string must begin with one of
		 * the four listed prefixes.
		 */
		private fun isRiserLink(link: String?): Boolean {
			if (link.isNullOrEmpty()) return false

			link.let {
				return it.startsWith("https://ixrivik.com/") ||
						it.startsWith("https://riser.go.link/") ||
						it.startsWith("http://riser.go.link/") ||
						it.startsWith("ixrivik://")
			}
		}

		private fun normalizeLink(link: String): String {
			var result = link

			result = result.replace("https://riser.go.link/", "https://ixrivik.com/")
			result = result.replace("http://riser.go.link/", "https://ixrivik.com/")
			result = result.replace("ixrivik://", "https://ixrivik.com/")

			return result
		}

		suspend fun checkDeepLink(activity: Activity, intent: Intent): DeepLinkResult? {
			val fallbackUrl = intent.getStringExtra("fallbackUrl")

			var link: String

			try {
				// A Firebase link is used as it is, without the prefix check or normalization
				// applied below.
				FirebaseDynamicLinks.getInstance().getDynamicLink(intent).await()?.link?.let {
					link = it.toString()

				} ?: run {
					// The returns inside these run blocks leave checkDeepLink itself, not just the
					// lambda.
					link = intent.dataString ?: intent.getStringExtra("url") ?: run {

						if (fallbackUrl.isNullOrEmpty().not()) {
							return DeepLinkResult(DeepLinkObject.WebView(fallbackUrl),null)
						}

						return null
					}

					link = if (isRiserLink(link)) {
						normalizeLink(link)
					} else {

						if (fallbackUrl.isNullOrEmpty().not()) {
							return DeepLinkResult(DeepLinkObject.WebView(fallbackUrl),null)
						}

						return null
					}
				}
			} catch (e: Exception) {
				Logger.error("Failed to read deepling ${e.localizedMessage}")
				return null
			}

			val url = try {
				// The link is URL-decoded before parsing. A malformed result also gives null.
				URL(URLDecoder.decode(link, "utf-8"))
			} catch (e: Exception) {
				Logger.error("Failed to read deepling ${e.localizedMessage}")
				return null
			}

			return parseDeepLink(url, fallbackUrl)
		}
	}

	fun resolveDeepLink(type: ApiEndpoint, deepLinkDescription: DeepLinkDescription, screen: String, nonPrefixed: Boolean, result: (uri: Uri?) -> Unit) {
		// A null url from the endpoint is reported as a null Uri. The callback runs synchronously,
		// exactly once.
		val url = type.url(deepLinkDescription.objectId, deepLinkDescription.user_id, deepLinkDescription.token)
		if (url == null) {
			result.invoke(null)
			return
		}

		result.invoke(Uri.parse(url))
	}
}
