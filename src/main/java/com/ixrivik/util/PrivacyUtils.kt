/*
 * Maps a privacy string to an icon or a label by comparing it with Privacy's onlyMe, anyone and
 * followers values.
 */
package com.ixrivik.util

import android.content.Context
import com.ixrivik.R
import app.location2.Privacy

fun Privacy.getPrivacyIcon(privacy: String?): Int {

    // Null or empty privacy counts as public here, while getGetawayPrivacyIcon treats it as only
    // me. An unknown value yields 0, which means no drawable.
    return when (privacy.isNullOrEmpty()) {
        true -> R.drawable.ic_privacy_anyone
        else -> {
            when (privacy) {
                onlyMe() -> R.drawable.ic_privacy_me
                anyone() -> R.drawable.ic_privacy_anyone
                followers() -> R.drawable.ic_privacy_friends
                else -> 0
            }
        }
    }
}

fun Privacy.getGetawayPrivacyIcon(privacy: String?): Int {

    return when (privacy.isNullOrEmpty()) {
        true -> R.drawable.ic_getaway_privacy_me
        else -> {
            when (privacy) {
                onlyMe() -> R.drawable.ic_getaway_privacy_me
                anyone() -> R.drawable.ic_getaway_privacy_public
                followers() -> R.drawable.ic_getaway_privacy_friends
                else -> 0
            }
        }
    }
}

fun Privacy.getPrivacyLabel(privacy: String?, context: Context): String {

    val res = context.applicationContext.resources

    return when (privacy.isNullOrEmpty()) {
        true -> res.getString(R.string.Anyone)
        else -> {
            // An unrecognised value gives an empty label rather than a default.
            when (privacy) {
                onlyMe() -> res.getString(R.string.Only_me)
                anyone() -> res.getString(R.string.Anyone)
                followers() -> res.getString(R.string.Followers)
                else -> ""
            }
        }
    }
}
