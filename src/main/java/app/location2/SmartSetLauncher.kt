/*
 * Checks whether a package is installed by asking PackageManager for its info. It uses the
 * PackageInfoFlags overload on API 33 and above and the deprecated int overload below.
 * isSmartSetInstalled applies the check to one fixed package name.
 */
package app.location2

import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Build

object SmartSetLauncher {
    private fun PackageManager.getPackageInfoCompat(packageName: String, flags: Int = 1): PackageInfo =
        if (Build.VERSION.SDK_INT >= 33)
            getPackageInfo(
                packageName,
                PackageManager.PackageInfoFlags.of(flags.toLong()),
            )
        else
            @Suppress("DEPRECATION")
            getPackageInfo(packageName, flags)


    /**
     * Checks if [packageName] is installed.
     */
    fun isPackageInstalled(
        context: Context,
        packageName: String
    ): Boolean {
        val pm = context.packageManager
        return try {
            pm.getPackageInfoCompat(packageName)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }


    fun isSmartSetInstalled(context: Context): Boolean =
        isPackageInstalled(context, "com.cardo.smartset")
}
