// Stand-in for MapLibre Navigation (org.maplibre.navigation:navigation-core-android, the v5 API;
// not served): the language and distance units of the device's locale.
package org.maplibre.navigation.android.navigation.v5.utils

import android.content.Context
import java.util.Locale

class LocaleUtils {
    fun inferDeviceLanguage(context: Context): String = deviceLocale(context).language

    /** Imperial in the United States, Liberia and Myanmar, metric elsewhere. */
    fun getUnitTypeForDeviceLocale(context: Context): String =
        when (deviceLocale(context).country.uppercase(Locale.ROOT)) {
            "US", "LR", "MM" -> "imperial"
            else -> "metric"
        }

    private fun deviceLocale(context: Context): Locale = context.resources.configuration.locales[0]
}
