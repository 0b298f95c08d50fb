/*
 * Map type change event with its map string and a SOURCE, settings or map.
 */
package com.ixrivik.riserkit.usertracking.userevents

import com.google.gson.annotations.Expose

data class SettingMapTypeChange(@Expose val map: String, @Expose val source: SettingUserEvent.Companion.SOURCE) : SettingUserEvent {
	@Expose
	override val identifier = "setting_map_type_change"
}
