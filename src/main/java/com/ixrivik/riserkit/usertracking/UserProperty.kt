/*
 * Turns a map type into the string reported as a user-tracking property.
 */
package com.ixrivik.riserkit.usertracking

import com.ixrivik.riserkit.model.mapping.UserSettings

fun UserSettings.MapType.getPropertyValue() : String{
    // This when has no else branch, so a new MapType fails to compile until it gets a string here.
    return when(this) {
        UserSettings.MapType.street -> "street"
        UserSettings.MapType.dark -> "dark"
        UserSettings.MapType.terrain -> "terrain"
        UserSettings.MapType.satellite -> "sat"
        UserSettings.MapType.clay_tide -> "clay-tide"
        UserSettings.MapType.cardo -> "cardo"
    }
}
