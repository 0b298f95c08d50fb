/*
 * Unit change event; unit is a plain string, not the Unit enum.
 */
package com.ixrivik.riserkit.usertracking.userevents

import com.google.gson.annotations.Expose

data class SettingUnitChange(@Expose val unit: String) : SettingUserEvent {
	@Expose
	override val identifier = "setting_unit_change"
}
