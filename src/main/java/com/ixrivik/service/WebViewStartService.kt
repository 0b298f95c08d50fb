/*
 * Handles the tap on a generic push notification. createIntent packs the url, title and subtitle
 * into a service intent. IntentService runs onHandleIntent on a worker thread, one intent at a
 * time. onHandleIntent validates the url, tracks a NewsletterOpen event with the device's
 * three-letter country and language codes, and opens MainActivity with the url as its data.
 */
package com.ixrivik.service

import android.app.IntentService
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.util.Patterns

import com.ixrivik.riserkit.usertracking.userevents.NewsletterOpen
import com.ixrivik.ui.MainActivity

import app.environment.EventTracker2

import logging.Logger2 as Logger

import java.util.Locale

class WebViewStartService : IntentService("WebViewStartService") {

    /**
     * opens the url of a generic notification in the app
     */
    override fun onHandleIntent(intent: Intent?) {

        if (intent == null) return

        if (intent.hasExtra(KEY_URL)) {
            val url = intent.getStringExtra(KEY_URL)

            // Only strings that match Patterns.WEB_URL are tracked and opened; anything else is
            // dropped without logging.
            if (url != null && !TextUtils.isEmpty(url) && Patterns.WEB_URL.matcher(url).matches()) {
                // track the opening
                val event = NewsletterOpen(url,
                        Locale.getDefault().isO3Country,
                        Locale.getDefault().isO3Language)
                EventTracker2.track(event)

                try {
                    val webPage = Intent(this, MainActivity::class.java)
                    // A service has no activity task of its own, so FLAG_ACTIVITY_NEW_TASK is
                    // needed to start an activity from it.
                    webPage.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    webPage.data = Uri.parse(url)
                    webPage.putExtra("fallbackUrl", url)
                    startActivity(webPage)
                } catch (ex: Exception) {
                    // A failure to start the activity is only logged, and the tracked event is not
                    // undone.
                    Logger.w("failed to webpage from notification with $url")
                    Logger.e(ex)
                }

            }
        }
    }

    companion object {

        /**
         * the key of the string extra that contains the url
         */
        private val KEY_URL = "KEY_URL"

        private val KEY_TITLE = "KEY_TITLE"

        private val KEY_SUBTITLE = "KEY_SUBTITLE"

        fun createIntent(context: Context, url: String?, title: String?, subtitle: String?): Intent {
            val intent = Intent(context, WebViewStartService::class.java)
            intent.putExtra(KEY_URL, url)
            intent.putExtra(KEY_TITLE, title)
            intent.putExtra(KEY_SUBTITLE, subtitle)
            return intent
        }
    }
}
