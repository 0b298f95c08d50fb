/*
 * User event carrying a URL plus an optional country and language, which Gson omits by default
 * when null.
 */
package com.ixrivik.riserkit.usertracking.userevents

import com.google.gson.annotations.Expose

data class NewsletterOpen(@Expose private val url: String, @Expose private val country: String?, @Expose private val language: String?) :
    UserEvent {
    @Expose
    override val identifier: String = "newsletter_open"
}
