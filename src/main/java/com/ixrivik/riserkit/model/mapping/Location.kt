/*
 * A location sample stored by Realm, holding position, time, speed and accuracy plus acceleration
 * and battery readings; only some fields carry @Expose for Gson.
 */
package com.ixrivik.riserkit.model.mapping

import com.google.gson.annotations.Expose
import io.realm.RealmObject
import io.realm.annotations.Ignore
import java.util.Date

/**
 * Float readings default to -1f, not 0, so an unset altitude, speed or accuracy differs from a
 * real zero.
 */
open class Location(
    @Expose
    open var longitude: Double = 0.0,
    @Expose
    open var latitude: Double = 0.0,
    @Expose
    open var altitude: Float = -1f,
    @Expose
    open var timestamp: Date = Date(),
    @Expose
    open var speed: Float = -1f,
    open var altitudeRaw: Float = -1f,
    @Expose
    open var accuracy: Float = -1f,
    open var accelerationAvg: String? = null,
    open var accelerationMax: String? = null,
    open var batteryLevel: Int? = null,
    // bearing and satellites are kept in memory only, not persisted by Realm
    @Ignore
    open var bearing: Int? = null,
    @Ignore
    open var satellites: Int? = null,
    open var valid: Boolean = true,
    open var autoPausePosition: Boolean = false
): RealmObject() {

    /**
     * This prints every field except the two acceleration strings, using short labels.
     */
    override fun toString(): String {
        return "Location(lon=${longitude}, lat=${latitude}, alt=${altitude}, time=${timestamp}, " +
                "speed=${speed}, altRaw=${altitudeRaw}, acc=${accuracy}, bat=${batteryLevel}, bearing=${bearing}," +
                " valid=${valid}, autoPause=${autoPausePosition}, sat=${satellites})"
    }
}
