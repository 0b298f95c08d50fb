/*
 * Marks setting change events and maps settings enums to the string keys that are tracked, such as
 * miles to imperial or clay_tide to clay-tide. Neither when has an else branch, so a new constant
 * will not compile until it is mapped here.
 */
package com.ixrivik.riserkit.usertracking.userevents

import com.ixrivik.riserkit.model.mapping.UserSettings

interface SettingUserEvent : UserEvent {
	companion object {
		enum class SOURCE {
			settings,
			map
		}

		fun getUserTrackKey(unit: UserSettings.Unit): String = when (unit) {
			UserSettings.Unit.kilometers -> "metric"
			UserSettings.Unit.miles -> "imperial"
		}

		fun getUserTrackKey(mapType: UserSettings.MapType): String = when (mapType) {
			UserSettings.MapType.terrain -> "terrain"
			UserSettings.MapType.street -> "street"
			UserSettings.MapType.dark -> "dark"
			UserSettings.MapType.satellite -> "satellite"
			UserSettings.MapType.clay_tide -> "clay-tide"
			UserSettings.MapType.cardo -> "cardo"
		}
	}
}
