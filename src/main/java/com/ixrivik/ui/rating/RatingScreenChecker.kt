/*
 * Decides whether to show an in-app rating dialog, using a JSON config parsed with Gson and
 * counters kept in a private SharedPreferences file. Callers record events with
 * incrementPointCount and recordDialogShown, and call markForwardedToPlayStore once the user goes
 * to the store. shouldShowRating then reads those stored values. It rejects when there are no
 * rules for the point, the user was forwarded, or the dialog was shown too recently or too often;
 * otherwise it compares the point's count with each rule's minimum. Rating points go to and from
 * JSON as their identifier strings through a custom adapter.
 */
package com.ixrivik.ui.rating

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken
import com.ixrivik.ui.rating.RatingScreenChecker.RatingConfig.RatingPoint
import java.lang.reflect.Type
import logging.Logger2 as Logger

@Suppress("TooGenericExceptionCaught")
object RatingScreenChecker {

    /**
     * Gson is built on first access, so the RatingPoint adapter is registered before any parse or
     * serialization.
     */
    private val gsonLazy: Lazy<Gson> = lazy { createGson() }
    private val gson: Gson
        get() = gsonLazy.value

    fun clearPreferences(context: Context) {
        // commit = true writes synchronously, so the cleared state is on disk when the call
        // returns.
        getPreferences(context).edit(commit = true) { clear() }
    }

    private fun getPreferences(context: Context): SharedPreferences {
        val sharedPrefs = context.getSharedPreferences("com.ixrivik.util.Rating", Context.MODE_PRIVATE)
        return sharedPrefs
    }

    /**
     * Return all rating point count. As map: rating point name -> count.
     */
    private fun readPointCounts(pref: SharedPreferences): Map<String, Int> {
        // A missing key means no point has been counted yet.
        val json = pref.getString("RATING_POINT_COUNTS", null) ?: return emptyMap()
        return try {
            // On a parse failure the error is logged and an empty map returned, so the next
            // incrementPointCount replaces the stored JSON with a fresh map.
            gson.fromJson<Map<String, Int>>(json, RatingCountsType().type)!!
        }
        catch (e: Exception) {
            Logger.tag("RatingScreenChecker")
            Logger.e(e, "Failed to parse raiting point")
            emptyMap()
        }
    }

    /**
     * Malformed JSON gives null, which shouldShowRating treats as never show; unknown rating_point
     * strings become INVALID instead of failing the parse.
     */
    fun parseConfig(configJson: String): RatingConfig? {
        return try {
            gson.fromJson(configJson, RatingConfig::class.java)
        } catch (e: Exception) {
            null
        }
    }

    /**
     * The flag stays set until clearPreferences, and while it is set shouldShowRating always
     * returns false.
     */
    fun markForwardedToPlayStore(context: Context) {
        val pref = getPreferences(context)
        pref.edit(commit = true) {
            putBoolean("ATING_FORWARDED_PLAY_STORE", true)
        }
    }

    /**
     * Read-modify-write of the whole map: stored {"app_start":2} plus AppStart gives
     * {"app_start":3}, and a point not yet stored starts at 1.
     */
    fun incrementPointCount(context: Context, ratingPoint: RatingPoint) {
        val pref = getPreferences(context)
        val prev = readPointCounts(pref).toMutableMap()
        val newCount = prev.getOrDefault(ratingPoint.identifier, 0) + 1
        prev[ratingPoint.identifier] = newCount
        val serialized = gson.toJson(prev)

        pref.edit(commit = true) {
            putString("RATING_POINT_COUNTS", serialized)
        }
    }

    /**
     * Time and count are committed together; they feed the spacing and maximum-count checks in
     * shouldShowRating.
     */
    fun recordDialogShown(context: Context) {
        val pref = getPreferences(context)
        val newCount = getDialogShownCount(pref) + 1
        val time = System.currentTimeMillis()

        pref.edit(commit = true) {
            putLong("RATING_LAST_SEEN", time)
            putInt("RATING_DIALOG_SHOWN", newCount)
        }
    }

    private fun hasForwardedToPlayStore(pref: SharedPreferences): Boolean {
        return pref.getBoolean("ATING_FORWARDED_PLAY_STORE", false)
    }

    private fun getLastSeenTime(pref: SharedPreferences): Long {
        return pref.getLong("RATING_LAST_SEEN", 0)
    }

    private fun getDialogShownCount(pref: SharedPreferences): Int {
        return pref.getInt("RATING_DIALOG_SHOWN", 0)
    }

    fun shouldShowRating(context: Context, config: RatingConfig?, ratingPoint: RatingPoint): Boolean {
        if (config == null) return false
        Logger.tag("RatingScreenChecker")
        Logger.d("Rating config: $config")

        // ensure there is rule for this point at all
        val rulesForPoint = try {
            // Gson fills fields by reflection and can leave this list null when the key is absent,
            // despite its non-null Kotlin type; the resulting exception is read as no rules.
            config.ratingPointRules.filter { it.ratingPoint == ratingPoint }
        } catch (e: NullPointerException) {
            return false
        }
        if (rulesForPoint.isEmpty()) return false

        val pref = getPreferences(context)
        // user already sent to google play market
        if (hasForwardedToPlayStore(pref)) {
            return false
        }
        // do not call frequently
        val delayFromLastTime = config.minTimeBetweenDialog
        if (delayFromLastTime != null) {
            val lastSeen = getLastSeenTime(pref)
            // Example: lastSeen 1000, a delay of 5000 and now 4000 give 6000 > 4000, so the dialog
            // is blocked until now reaches 6000. With nothing recorded, lastSeen is 0.
            if (lastSeen + delayFromLastTime > System.currentTimeMillis()) {
                return false
            }
        }
        // do not call too many times
        val maxCount = config.maxDialogShow
        if (maxCount != null) {
            val dialogCount = getDialogShownCount(pref)
            // With maxDialogShow 3 and three recorded shows this returns false; a maximum of 0
            // always blocks.
            if (dialogCount >= maxCount) {
                return false
            }
        }
        // check rules and count particular rating point
        val pointCount = getPointCount(pref, ratingPoint)
        Logger.tag("RatingScreenChecker")
        Logger.d("Count for ${ratingPoint.identifier} = $pointCount;")
        // A rule without min_count counts as 0 and always passes. With count 3 and rules of
        // minCount 5 and null, the second passes, so the result is true.
        return rulesForPoint.any { (it.minCount ?: 0) <= pointCount }
    }

    private fun getPointCount(pref: SharedPreferences, ratingPoint: RatingPoint): Int {
        val pointCounts = readPointCounts(pref)
        Logger.tag("RatingScreenChecker")
        Logger.d("Current rating point counts:")
        pointCounts.forEach { (key, value) ->
            Logger.d("$key = $value")
        }
        // A point never incremented counts as 0.
        return pointCounts.getOrDefault(ratingPoint.identifier, 0)
    }

    /**
     * A null minTimeBetweenDialog or maxDialogShow skips that check in shouldShowRating.
     */
    data class RatingConfig(
        @SerializedName("min_time_between_dialog") val minTimeBetweenDialog: Long?,
        @SerializedName("max_dialog_show") val maxDialogShow: Int?,
        @SerializedName("rating_point_rules") val ratingPointRules: List<RatingPointRule>
    ) {
        /**
         * Several rules may name the same point; meeting any one of their minimums is enough.
         */
        data class RatingPointRule(
            @SerializedName("rating_point") val ratingPoint: RatingPoint,
            @SerializedName("min_count") val minCount: Int?
        )

        enum class RatingPoint(val identifier: String) {
            AppStart("app_start"),
            TripFinished("trip_finished"),
            TripLiked("trip_liked"),
            TripCommented("trip_commented"),
            PostingCreated("posting_created"),
            RouteSaved("route_saved"),
            BikeAdded("bike_added"),
            MapTypeChanged("map_type_changed"),
            OnboardingEnjoyRide("onboarding_enjoy_ride"),
            INVALID("invalid");

            companion object {

                /**
                 * Unknown identifiers map to INVALID instead of throwing, so a config naming an
                 * unlisted point still parses.
                 */
                fun fromIdentifier(identifier: String): RatingPoint {
                    return entries.firstOrNull { it.identifier == identifier } ?: INVALID
                }
            }
        }
    }

    private class RatingPointSerializer : JsonSerializer<RatingPoint>, JsonDeserializer<RatingPoint> {
        override fun deserialize(
            json: JsonElement?, type: Type?, context: JsonDeserializationContext?
        ): RatingPoint {
            if (json == null) return RatingPoint.INVALID
            // Objects and arrays are not primitives and become INVALID.
            if (json.isJsonPrimitive.not()) return RatingPoint.INVALID
            return json.asString?.let { RatingPoint.fromIdentifier(it) } ?: RatingPoint.INVALID
        }

        override fun serialize(
            src: RatingPoint?, type: Type?,
            context: JsonSerializationContext?
        ): JsonElement {
            if (src == null) return JsonNull.INSTANCE
            // Writes the identifier, which deserialize maps back through fromIdentifier.
            return JsonPrimitive(src.identifier)
        }
    }

    /**
     * The subclass keeps the generic Map<String, Int> type, which a plain class literal would lose
     * to erasure.
     */
    private class RatingCountsType: TypeToken<Map<String, Int>>()

    private fun createGson(): Gson {
        return GsonBuilder()
            .registerTypeAdapter(RatingPoint::class.java, RatingPointSerializer())
            .create()
    }
}
