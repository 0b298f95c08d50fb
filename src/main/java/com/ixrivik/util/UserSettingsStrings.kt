/*
 * Gives UserSettings its localized unit, speed and announcement labels, each read once from the
 * Context's string resources when the object is constructed.
 */
package com.ixrivik.util

import android.content.Context
import com.ixrivik.R
import com.ixrivik.riserkit.model.mapping.UserSettings

class UserSettingsStrings(context: Context) : UserSettings.SettingsString {
    override val geofenceAnnouncement: String = context.getString(R.string.You_are_approaching_a_noise_reduced_zone_Gear_up_and_ride_on_quietly)
    override val kilometes: String = context.getString(R.string.Metric)
    override val miles: String = context.getString(R.string.Imperial)

    override val kilometesShort: String = context.getString(R.string.kilometerShort)
    override val milesShort: String = context.getString(R.string.milesShort)
    override val meterShort: String = context.getString(R.string.meterShort)
    override val feetShort: String = context.getString(R.string.feetShort)
    override val mph: String = context.getString(R.string.mph)
    override val kph: String = context.getString(R.string.kph)
    override val min: String = context.getString(R.string.min)
    /**
     * Area labels append a literal 2 to the short unit label, so a label of km gives km2. They
     * rely on the properties above, which are initialized first in declaration order.
     */
    override val squareKilometerShort: String = "${kilometesShort}2"
    override val squareMilesShort: String = "${milesShort}2"
}
