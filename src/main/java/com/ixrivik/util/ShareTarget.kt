/*
 * Lists known messaging apps by package name, keeps those the device reports as installed, and
 * loads an app's launcher icon for display.
 */
package com.ixrivik.util

import android.content.Context
import android.content.pm.PackageManager
import android.graphics.drawable.Drawable
import app.location2.SmartSetLauncher

object ShareTarget {

    /**
     * Each target pairs its package name with an actionName label and a lowercase plattform key.
     */
    enum class ShareTargetInfo(val packageName: String, val actionName: String, val plattform: String) {
        Instagram("com.instagram.android", "Story", "instagram"),
        Facebook("com.facebook.katana", "Facebook", "facebook"),
        Whatsapp("com.whatsapp", "Whatsapp", "whatsapp"),
        Line("jp.naver.line.android", "Line", "line"),
        Signal("org.thoughtcrime.securesms", "Signal", "signal"),
        Telegram("org.telegram.messenger", "Telegram", "telegram")
    }

    fun listInstalledTargets(context: Context): List<ShareTarget.ShareTargetInfo> {
        // The filter keeps enum declaration order, so the result is a subsequence of Instagram
        // through Telegram.
        return ShareTarget.ShareTargetInfo.values().filter { isInstalled(context, it.packageName) }
    }

    fun isInstalled(context: Context, packageName: String): Boolean {
        return SmartSetLauncher.isPackageInstalled(context, packageName)
    }

    fun getAppIcon(context: Context, packageName: String): Drawable? {
        return context.packageManager.let {
            // An unknown or uninstalled package throws NameNotFoundException, which turns into a
            // null icon.
            try {
                val info = it.getApplicationInfo(packageName, 0)
                it.getApplicationIcon(info)
            } catch (e: PackageManager.NameNotFoundException) {
                null
            }
        }
    }
}
