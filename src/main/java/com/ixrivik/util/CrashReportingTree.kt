/*
 * Timber tree that copies each non-blank log line into Crashlytics breadcrumbs and skips HTTP
 * request lines. For FeedParser logs that carry a throwable, it records the exception as a
 * non-fatal, with the feed gid and type parsed from the message.
 */
package com.ixrivik.util

import com.google.firebase.crashlytics.FirebaseCrashlytics
import timber.log.Timber

/** A tree which logs important information for crash reporting.  */
class CrashReportingTree : Timber.Tree() {

    /**
     * Returns the text after the first occurrence of key, up to the next space or the end. For
     * example, "bad feed gid=42 type=news" with "gid=" gives "42". A missing key or a blank value
     * gives null.
     */
    private fun extractParam(message: String, key: String): String? {
        val start = message.indexOf(key)
        if (start == -1) return null
        val valueStart = start + key.length
        val end = message.indexOf(' ', valueStart).let { if (it == -1) message.length else it }
        val value = message.substring(valueStart, end)
        return value.takeIf { it.isNotBlank() }
    }

    override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
        if (message.isBlank() || message.contains("[HTTP] Request")) {
            return
        }
        val crashlytics = FirebaseCrashlytics.getInstance()
        crashlytics.log("[$priority] $tag => $message")
        if (tag == "FeedParser" && t != null) {
            val gid = extractParam(message, "gid=")
            val feedType = extractParam(message, "type=")
            if (!gid.isNullOrBlank()) {
                crashlytics.setCustomKey("feed_gid", gid)
            }
            if (!feedType.isNullOrBlank()) {
                crashlytics.setCustomKey("feed_type", feedType)
            }
            crashlytics.recordException(t)
        }
    }
}
