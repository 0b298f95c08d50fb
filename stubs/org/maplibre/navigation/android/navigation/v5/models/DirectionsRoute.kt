// Stand-in for MapLibre Navigation (org.maplibre.navigation:navigation-core-android, the v5 API;
// not served): a route of the Directions API and its legs, steps, maneuvers and instructions.
package org.maplibre.navigation.android.navigation.v5.models

import com.google.gson.annotations.SerializedName
import org.maplibre.geojson.Point

class DirectionsRoute private constructor(
    @SerializedName("routeIndex") private val routeIndex: String?,
    private val distance: Double,
    private val duration: Double,
    private val geometry: String?,
    private val weight: Double?,
    @SerializedName("weight_name") private val weightName: String?,
    private val legs: List<RouteLeg>?,
    private val routeOptions: RouteOptions?,
    @SerializedName("voiceLocale") private val voiceLanguage: String?
) {
    fun routeIndex(): String? = routeIndex
    fun distance(): Double = distance
    fun duration(): Double = duration
    fun geometry(): String? = geometry
    fun weight(): Double? = weight
    fun weightName(): String? = weightName
    fun legs(): List<RouteLeg>? = legs
    fun routeOptions(): RouteOptions? = routeOptions
    fun voiceLanguage(): String? = voiceLanguage

    fun toJson(): String = directionsGson.toJson(this)

    fun toBuilder(): Builder = Builder().routeIndex(routeIndex).distance(distance).duration(duration).geometry(geometry)
        .weight(weight).weightName(weightName).legs(legs).routeOptions(routeOptions).voiceLanguage(voiceLanguage)

    class Builder {
        private var routeIndex: String? = null
        private var distance = 0.0
        private var duration = 0.0
        private var geometry: String? = null
        private var weight: Double? = null
        private var weightName: String? = null
        private var legs: List<RouteLeg>? = null
        private var routeOptions: RouteOptions? = null
        private var voiceLanguage: String? = null

        fun routeIndex(routeIndex: String?) = apply { this.routeIndex = routeIndex }
        fun distance(distance: Double) = apply { this.distance = distance }
        fun duration(duration: Double) = apply { this.duration = duration }
        fun geometry(geometry: String?) = apply { this.geometry = geometry }
        fun weight(weight: Double?) = apply { this.weight = weight }
        fun weightName(weightName: String?) = apply { this.weightName = weightName }
        fun legs(legs: List<RouteLeg>?) = apply { this.legs = legs }
        fun routeOptions(routeOptions: RouteOptions?) = apply { this.routeOptions = routeOptions }
        fun voiceLanguage(voiceLanguage: String?) = apply { this.voiceLanguage = voiceLanguage }
        fun build() = DirectionsRoute(routeIndex, distance, duration, geometry, weight, weightName, legs, routeOptions, voiceLanguage)
    }

    companion object {
        @JvmStatic
        fun builder() = Builder()

        @JvmStatic
        fun fromJson(json: String?): DirectionsRoute = directionsGson.fromJson(json, DirectionsRoute::class.java)
    }
}

class RouteLeg(
    private val distance: Double?,
    private val duration: Double?,
    private val summary: String?,
    private val steps: List<LegStep>?,
    private val annotation: LegAnnotation?
) {
    fun distance(): Double? = distance
    fun duration(): Double? = duration
    fun summary(): String? = summary
    fun steps(): List<LegStep>? = steps
    fun annotation(): LegAnnotation? = annotation
}

/** Per-segment values of a leg: one entry for each pair of consecutive route coordinates. */
class LegAnnotation(
    private val distance: List<Double>?,
    private val duration: List<Double>?,
    private val speed: List<Double>?,
    private val maxspeed: List<MaxSpeed>?,
    private val congestion: List<String>?
) {
    fun distance(): List<Double>? = distance
    fun duration(): List<Double>? = duration
    fun speed(): List<Double>? = speed
    fun maxspeed(): List<MaxSpeed>? = maxspeed
    fun congestion(): List<String>? = congestion
}

class MaxSpeed(
    private val speed: Int?,
    private val unit: String?,
    private val unknown: Boolean?,
    private val none: Boolean?
) {
    fun speed(): Int? = speed
    fun unit(): String? = unit
    fun unknown(): Boolean? = unknown
    fun none(): Boolean? = none
}

class LegStep(
    private val distance: Double,
    private val duration: Double,
    private val geometry: String?,
    private val name: String?,
    private val ref: String?,
    private val destinations: String?,
    private val mode: String?,
    private val maneuver: StepManeuver,
    private val voiceInstructions: List<VoiceInstructions>?,
    private val bannerInstructions: List<BannerInstructions>?,
    @SerializedName("driving_side") private val drivingSide: String?,
    private val weight: Double?,
    private val intersections: List<StepIntersection>?
) {
    fun distance(): Double = distance
    fun duration(): Double = duration
    fun geometry(): String? = geometry
    fun name(): String? = name
    fun ref(): String? = ref
    fun destinations(): String? = destinations
    fun mode(): String? = mode
    fun maneuver(): StepManeuver = maneuver
    fun voiceInstructions(): List<VoiceInstructions>? = voiceInstructions
    fun bannerInstructions(): List<BannerInstructions>? = bannerInstructions
    fun drivingSide(): String? = drivingSide
    fun weight(): Double? = weight
    fun intersections(): List<StepIntersection>? = intersections
}

class StepManeuver(
    @SerializedName("location") private val rawLocation: DoubleArray,
    @SerializedName("bearing_before") private val bearingBefore: Double?,
    @SerializedName("bearing_after") private val bearingAfter: Double?,
    private val instruction: String?,
    private val type: String?,
    private val modifier: String?,
    private val exit: Int?
) {
    fun location(): Point = rawLocation.toPoint() ?: Point.fromLngLat(0.0, 0.0)
    fun bearingBefore(): Double? = bearingBefore
    fun bearingAfter(): Double? = bearingAfter
    fun instruction(): String? = instruction
    fun type(): String? = type
    fun modifier(): String? = modifier
    fun exit(): Int? = exit

    companion object {
        const val TURN = "turn"
        const val DEPART = "depart"
        const val ARRIVE = "arrive"
        const val ROUNDABOUT = "roundabout"
    }
}

class StepIntersection(
    @SerializedName("location") private val rawLocation: DoubleArray?,
    private val bearings: List<Int>?,
    private val entry: List<Boolean>?,
    @SerializedName("in") private val into: Int?,
    private val out: Int?
) {
    fun location(): Point? = rawLocation.toPoint()
    fun bearings(): List<Int>? = bearings
    fun entry(): List<Boolean>? = entry
    fun into(): Int? = into
    fun out(): Int? = out
}

class VoiceInstructions(
    private val distanceAlongGeometry: Double?,
    private val announcement: String?,
    private val ssmlAnnouncement: String?
) {
    fun distanceAlongGeometry(): Double? = distanceAlongGeometry
    fun announcement(): String? = announcement
    fun ssmlAnnouncement(): String? = ssmlAnnouncement
}

class BannerInstructions(
    private val distanceAlongGeometry: Double,
    private val primary: BannerText,
    private val secondary: BannerText?,
    private val sub: BannerText?
) {
    fun distanceAlongGeometry(): Double = distanceAlongGeometry
    fun primary(): BannerText = primary
    fun secondary(): BannerText? = secondary
    fun sub(): BannerText? = sub
}

class BannerText(
    private val text: String,
    private val type: String?,
    private val modifier: String?,
    private val degrees: Double?,
    @SerializedName("driving_side") private val drivingSide: String?
) {
    fun text(): String = text
    fun type(): String? = type
    fun modifier(): String? = modifier
    fun degrees(): Double? = degrees
    fun drivingSide(): String? = drivingSide
}

class RouteOptions private constructor(
    private val baseUrl: String?,
    private val user: String?,
    private val profile: String?,
    @SerializedName("coordinates") private val rawCoordinates: List<DoubleArray?>?,
    private val alternatives: Boolean?,
    private val language: String?,
    private val continueStraight: Boolean?,
    private val roundaboutExits: Boolean?,
    private val geometries: String?,
    private val overview: String?,
    private val steps: Boolean?,
    private val annotations: String?,
    private val exclude: String?,
    private val voiceInstructions: Boolean?,
    private val bannerInstructions: Boolean?,
    private val voiceUnits: String?,
    private val accessToken: String?,
    @SerializedName("uuid") private val requestUuid: String?
) {
    fun baseUrl(): String = baseUrl.orEmpty()
    fun user(): String = user.orEmpty()
    fun profile(): String = profile.orEmpty()
    fun coordinates(): List<Point> = rawCoordinates?.mapNotNull { it.toPoint() } ?: emptyList()
    fun alternatives(): Boolean? = alternatives
    fun language(): String? = language
    fun continueStraight(): Boolean? = continueStraight
    fun roundaboutExits(): Boolean? = roundaboutExits
    fun geometries(): String? = geometries
    fun overview(): String? = overview
    fun steps(): Boolean? = steps
    fun annotations(): String? = annotations
    fun exclude(): String? = exclude
    fun voiceInstructions(): Boolean? = voiceInstructions
    fun bannerInstructions(): Boolean? = bannerInstructions
    fun voiceUnits(): String? = voiceUnits
    fun accessToken(): String? = accessToken
    fun requestUuid(): String? = requestUuid

    fun toBuilder(): Builder = Builder().baseUrl(baseUrl).user(user).profile(profile).coordinates(coordinates())
        .alternatives(alternatives).language(language).continueStraight(continueStraight).roundaboutExits(roundaboutExits)
        .geometries(geometries).overview(overview).steps(steps).annotations(annotations).exclude(exclude)
        .voiceInstructions(voiceInstructions).bannerInstructions(bannerInstructions).voiceUnits(voiceUnits)
        .accessToken(accessToken).requestUuid(requestUuid)

    class Builder {
        private var baseUrl: String? = null
        private var user: String? = null
        private var profile: String? = null
        private var coordinates: List<Point?> = emptyList()
        private var alternatives: Boolean? = null
        private var language: String? = null
        private var continueStraight: Boolean? = null
        private var roundaboutExits: Boolean? = null
        private var geometries: String? = null
        private var overview: String? = null
        private var steps: Boolean? = null
        private var annotations: String? = null
        private var exclude: String? = null
        private var voiceInstructions: Boolean? = null
        private var bannerInstructions: Boolean? = null
        private var voiceUnits: String? = null
        private var accessToken: String? = null
        private var requestUuid: String? = null

        fun baseUrl(value: String?) = apply { baseUrl = value }
        fun user(value: String?) = apply { user = value }
        fun profile(value: String?) = apply { profile = value }
        fun coordinates(value: List<Point?>) = apply { coordinates = value }
        fun alternatives(value: Boolean?) = apply { alternatives = value }
        fun language(value: String?) = apply { language = value }
        fun continueStraight(value: Boolean?) = apply { continueStraight = value }
        fun roundaboutExits(value: Boolean?) = apply { roundaboutExits = value }
        fun geometries(value: String?) = apply { geometries = value }
        fun overview(value: String?) = apply { overview = value }
        fun steps(value: Boolean?) = apply { steps = value }
        fun annotations(value: String?) = apply { annotations = value }
        fun exclude(value: String?) = apply { exclude = value }
        fun voiceInstructions(value: Boolean?) = apply { voiceInstructions = value }
        fun bannerInstructions(value: Boolean?) = apply { bannerInstructions = value }
        fun voiceUnits(value: String?) = apply { voiceUnits = value }
        fun accessToken(value: String?) = apply { accessToken = value }
        fun requestUuid(value: String?) = apply { requestUuid = value }

        fun build() = RouteOptions(
            baseUrl, user, profile, coordinates.map { p -> p?.let { doubleArrayOf(it.longitude(), it.latitude()) } },
            alternatives, language, continueStraight, roundaboutExits, geometries, overview, steps, annotations, exclude,
            voiceInstructions, bannerInstructions, voiceUnits, accessToken, requestUuid
        )
    }

    companion object {
        @JvmStatic
        fun builder() = Builder()
    }
}
