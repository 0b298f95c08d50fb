/*
 * Builds invite links and ACTION_SEND intents for sharing text or a PNG image through other apps.
 */
package com.ixrivik.util

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.ixrivik.R
import java.net.URLEncoder
import java.nio.charset.StandardCharsets

class SystemShareHelper {
    companion object {
        /**
         * A null referrer gives the bare invite link; otherwise the id is URL-encoded into a
         * referrer query parameter, so 42 yields a link ending in ?referrer=42.
         */
        fun buildInviteLink(referrerId: Long?): String {
            if (referrerId == null) {
                return "https://invite.trailmate.example/c4tBs"
            }
            val encodedReferrerId = URLEncoder.encode(referrerId.toString(), StandardCharsets.UTF_8.toString())
            return "https://invite.trailmate.example/c4tBs?referrer=$encodedReferrerId"
        }

        fun createInviteIntent(context: Context): Intent {
            // Uses a fixed invite text and does not call buildInviteLink, so no referrer is
            // included.
            return createTextIntent(context, "Install Trailmate: https://link.trailmate.example/invitefriend")
        }

        fun createTextIntent(context: Context, text: String): Intent {
            val share = Intent(Intent.ACTION_SEND)
            share.putExtra(Intent.EXTRA_TEXT, text)
            // Every text share gets its subject from the Invite_friends string resource, not only
            // invites.
            share.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.Invite_friends))
            share.type = "text/plain"
            return share
        }

        fun createImageShareIntent(activity: Activity, uri: Uri, shareTitle: String?, shareText: String?): Intent {
            val shareIntent = Intent(Intent.ACTION_SEND)
            shareIntent.type = "image/png"
            shareIntent.putExtra(Intent.EXTRA_STREAM, uri)
            // Grants the receiving app read access so it can open the content URI.
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            if (shareText != null) {
                shareIntent.putExtra(Intent.EXTRA_TEXT, shareText)
            }
            if (shareTitle != null) {
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, shareTitle)
            }
            // The intent is wrapped in a chooser titled by the Share_using resource, so the user
            // picks the target app each time.
            return Intent.createChooser(shareIntent, activity.getString(R.string.Share_using))
        }
    }
}
