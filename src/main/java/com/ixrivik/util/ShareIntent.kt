/*
 * Builds an intent that hands an image or video URI to a chosen share target. The Instagram case
 * uses the story action with the URI as data; the other cases use ACTION_SEND with the URI as
 * EXTRA_STREAM, limited to the target's packageName. Every branch returns an intent, so null never
 * comes back despite the nullable type.
 */
package com.ixrivik.util

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.ixrivik.R

fun ShareTarget.ShareTargetInfo.buildImageShareIntent(context: Context, uri: Uri, text: String?): Intent? {
    return when (this) {
        ShareTarget.ShareTargetInfo.Instagram -> {
            val appId = context.getString(R.string.facebook_app_id)
            // flags is assigned, replacing any others, and no package is set here, unlike the
            // video variant; text is not attached in this case.
            val intent = Intent("com.instagram.share.ADD_TO_STORY").apply {
                setDataAndType(uri, "image/*")
                flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
                putExtra("com.facebook.platform.extra.APPLICATION_ID", appId)
            }
            intent
        }
        ShareTarget.ShareTargetInfo.Facebook,
        ShareTarget.ShareTargetInfo.Telegram,
        ShareTarget.ShareTargetInfo.Signal,
        ShareTarget.ShareTargetInfo.Line,
        ShareTarget.ShareTargetInfo.Whatsapp -> {
            val intent = Intent(Intent.ACTION_SEND).apply {
                type = "image/*"
                // setPackage makes the intent explicit to the target app; starting it when that
                // app is missing throws ActivityNotFoundException.
                setPackage(this@buildImageShareIntent.packageName)
                putExtra(Intent.EXTRA_STREAM, uri)

                text?.let {
                    putExtra(Intent.EXTRA_TEXT, it)
                }
                // The read grant lets the receiving app open a content URI it has no access to on
                // its own.
                addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            }
            intent
        }
    }
}

fun ShareTarget.ShareTargetInfo.buildVideoShareIntent(context: Context, uri: Uri): Intent? {
    return when (this) {
        ShareTarget.ShareTargetInfo.Instagram -> {
            val appId = context.getString(R.string.facebook_app_id)
            val intent = Intent("com.instagram.share.ADD_TO_STORY").apply {
                setDataAndType(uri, "video/*")
                setPackage(this@buildVideoShareIntent.packageName)
                putExtra("com.facebook.platform.extra.APPLICATION_ID", appId)
                // Grant the target app temporary read access to the shared uri
                addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            }
            intent
        }
        ShareTarget.ShareTargetInfo.Facebook,
        ShareTarget.ShareTargetInfo.Telegram,
        ShareTarget.ShareTargetInfo.Signal,
        ShareTarget.ShareTargetInfo.Line,
        ShareTarget.ShareTargetInfo.Whatsapp -> {
            val intent = Intent(Intent.ACTION_SEND).apply {
                type = "video/*"
                setPackage(this@buildVideoShareIntent.packageName)
                putExtra(Intent.EXTRA_STREAM, uri)
                addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            }
            intent
        }
    }
}
