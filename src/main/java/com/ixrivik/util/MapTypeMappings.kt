package com.ixrivik.util

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.ixrivik.R
import com.ixrivik.riserkit.model.mapping.UserSettings

/**
 * The name and the preview picture shown for each map type in the map pickers.
 */
object MapTypeMappings {

    @StringRes
    fun getMapLabel(mapType: UserSettings.MapType): Int = when (mapType) {
        UserSettings.MapType.street -> R.string.Street
        UserSettings.MapType.dark -> R.string.Dark
        UserSettings.MapType.terrain -> R.string.Terrain
        UserSettings.MapType.satellite -> R.string.Satellite
        UserSettings.MapType.clay_tide -> R.string.Clay_tide
        UserSettings.MapType.cardo -> R.string.Cardo
    }

    @DrawableRes
    fun getMapImage(mapType: UserSettings.MapType): Int = when (mapType) {
        UserSettings.MapType.street -> R.drawable.howto_map_street
        UserSettings.MapType.dark -> R.drawable.howto_map_dark
        UserSettings.MapType.terrain -> R.drawable.howto_map_terrain
        UserSettings.MapType.satellite -> R.drawable.howto_map_satellite
        UserSettings.MapType.clay_tide -> R.drawable.howto_map_clay_tide
        UserSettings.MapType.cardo -> R.drawable.howto_map_cardo
    }
}
