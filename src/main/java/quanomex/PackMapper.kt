/*
 * Converts the builder-based ride messages (MemberStatus, PackLocation2, Pack) into the quanomex
 * definition models, and converts a single location back again. Pack.toQuanomex runs each member
 * through toPackMember and each location through toPackLocation. Missing message fields, detected
 * with the has-checks, become null, and counts or ids that are not positive also become null.
 */
package quanomex

import com.ixrivik.riserkit.datasource.model.definition.quanomex.PackLocation
import com.ixrivik.riserkit.datasource.model.definition.quanomex.PackMember
import com.ixrivik.riserkit.datasource.model.definition.quanomex.Quanomex
import app.ride.MemberStatus
import app.ride.PackLocation2
import app.ride.Pack

/**
 * Location is null when the message has none, and a bikeId of 0 or below maps to null.
 */
fun MemberStatus.toPackMember() = PackMember(
    id = userId,
    location = if (hasLocation()) location.toPackLocation() else null,
    distance = this.distance,
    battery = this.battery,
    bikeId = this.bikeId.takeIf { it > 0 },
    lastStatusReceived = this.lastStatusReceived,
    needsStop = isNeedsToStop,
    needsFuel = isNeedsFuel,
    lowBattery = isLowBattery,
    tooFarAway = isTooFarAway,
    hazardlight = isHazardlight,
    offline = isOffline,
    follow = isFollow,
    readyToRace = isReadyToRace,
    slowDown = isSlowDown,
    fuel = this.fuel,
)

/**
 * The arguments are positional, so their order has to follow the constructor's parameter order.
 */
fun PackLocation2.toPackLocation() = PackLocation(
    latitude,
    longitude,
    altitude,
    precision,
    speed,
    bearing,
)

/**
 * An expiresIn or maxMembers of 0 becomes null, for example maxMembers 0 gives null.
 */
fun Pack.toQuanomex() = Quanomex(
    id = this.id,
    name = this.name,
    meetingPoint = if (this.hasMeetingPoint()) this.meetingPoint.toPackLocation() else null,
    packMembers = this.membersList.map { it.toPackMember() },
    isPublic = this.isPublic,
    expireIn = this.expiresIn.takeIf { it > 0 },
    maxMembers = this.maxMembers.takeIf { it > 0 },
)

fun PackLocation.toProto(): PackLocation2 {
    return PackLocation2.newBuilder()
        .setLatitude(latitude)
        .setLongitude(longitude)
        .setPrecision(precision)
        .setAltitude(altitude)
        .setSpeed(speed)
        .setBearing(bearing)
        .build()
}
