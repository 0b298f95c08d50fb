/*
 * Models a closed set of user-tracking events, each subclass carrying its own payload as
 * constructor fields. eventName maps each subclass to a fixed string, and getAttributes turns the
 * same instance into a key-to-value map. Most names equal the subclass name, but RealmError
 * reports "Realm" and ViewScreen takes its name from its screen's keyName. Attributes come from a
 * Gson tree of only the @Expose fields, so the annotation alone decides which payload values leave
 * the object.
 */
package com.ixrivik.riserkit.usertracking

import com.google.gson.GsonBuilder
import com.google.gson.JsonObject
import com.google.gson.annotations.Expose
import java.util.Date

/**
 * Because the class is sealed and eventName uses when as an expression, every subclass must have a
 * branch there or the file does not compile.
 */
sealed class Event {

    /**
     * The names are hard-coded rather than read from the class name, so renaming a subclass keeps
     * its reported name unless this table is edited too.
     */
    fun eventName(): String = when (this) {
        is AppStart -> "AppStart"
        is Register -> "Register"
        is Login -> "Login"
        is Logout -> "Logout"
        is RequestFriendship -> "RequestFriendship"
        is TrackingStarted -> "TrackingStarted"
        is TrackingPause -> "TrackingPause"
        is TrackingContinue -> "TrackingContinue"
        is TrackingFinished -> "TrackingFinished"
        is DeleteTrip -> "DeleteTrip"
        is ForgotPassword -> "ForgotPassword"
        is Error -> "Error"
        is UploadTimeSpan -> "UploadTimeSpan"
        is SendLogs -> "SendLogs"
        is TripMigration -> "TripMigration"
        is TestModeConversion -> "TestModeConversion"
        is AddBike -> "AddBike"
        is Invite -> "Invite"
        is Share -> "Share"
        is Rating -> "Rating"
        is ShowDialog -> "ShowDialog"
        is TosChange -> "TosChange"
        is TosShown -> "TosShown"
        is TripStats -> "TripStats"
        is MapType -> "MapType"
        is BatterySaver -> "BatterySaver"
        is CreateGroup -> "CreateGroup"
        is EditGroup -> "EditGroup"
        is CreateDeepLink -> "CreateDeepLink"
        is ReadDeepLink -> "ReadDeepLink"
        is BrandModelSuggestion -> "BrandModelSuggestion"
        is OfflineRegionStartDownload -> "OfflineRegionStartDownload"
        is OfflineRegionFinishDownload -> "OfflineRegionFinishDownload"
        is OfflineRegionDelete -> "OfflineRegionDelete"
        is LiveTrackingCreate -> "LiveTrackingCreate"
        is LiveTrackingDelete -> "LiveTrackingDelete"
        is LiveTrackingShare -> "LiveTrackingShare"
        is NavigationPlanningFinished -> "NavigationPlanningFinished"
        is Purchase -> "Purchase"
        is StartCheckout -> "StartCheckout"
        is ShowPurchase -> "ShowPurchase"
        is NewsletterOpen -> "NewsletterOpen"
        is RealmError -> "Realm"
        is QuanomexCreate -> "QuanomexCreate"
        is QuanomexJoin -> "QuanomexJoin"
        is QuanomexEnd -> "QuanomexEnd"
        is QuanomexMessageSend -> "QuanomexMessageSend"
        is ViewScreen -> screen.keyName
    }

    fun getAttributes(): Map<String, Any> {
        // A new Gson instance is built on every call. Without the Expose filter, unannotated
        // fields such as ViewScreen.screen would be serialized as well.
        val json = GsonBuilder().excludeFieldsWithoutExposeAnnotation().create().toJsonTree(this)
        // The cast holds because every subclass serializes as a JSON object. Gson drops null
        // fields by default, so a null NewsletterOpen.country or
        // NavigationPlanningFinished.plannedDurationMin is absent from the map rather than present
        // as null.
        return (json as JsonObject).entrySet().mapNotNull {
            // asJsonPrimitive throws if a value is an object or array, so every exposed field must
            // serialize to a number, string or boolean.
            val jsonElement = it.value.asJsonPrimitive
            val element = let {
                if (jsonElement.isJsonNull) {
                    null
                } else {
                    // Any primitive that is not a number, string or boolean maps to null and is
                    // dropped below.
                    when {
                        jsonElement.isNumber -> jsonElement.asNumber
                        jsonElement.isString -> jsonElement.asString
                        jsonElement.isBoolean -> jsonElement.asBoolean
                        else -> null
                    }
                }
            }
            // Keys in a JSON object are unique, so toMap cannot lose an entry to a duplicate key.
            return@mapNotNull element?.let { elem -> Pair(it.key, elem) }
        }.toMap()
    }

    /**
     * The default timestamp is taken when the event is constructed, not when it is sent, in
     * milliseconds since the epoch.
     */
    data class AppStart(@Expose private val timestamp: Long = Date().time, @Expose private val version: Int) : Event()

    data class Register(@Expose private val type: String) : Event()

    data class Login(@Expose private val type: String) : Event()

    /**
     * Like AppStart, the default timestamp records construction time. manual defaults to false
     * when the caller omits it.
     */
    data class Logout(@Expose private val timestamp: Long = Date().time, @Expose private val manual: Boolean = false) : Event()

    data class RequestFriendship(@Expose private val source: String) : Event()

    data class TrackingStarted(@Expose private val online: Boolean = false) : Event()

    data class TrackingPause(@Expose private val autoPause: Boolean) : Event()

    data class TrackingContinue(@Expose private val autoContinue: Boolean, @Expose private val fromAutoPause: Boolean) : Event()

    data class TrackingFinished(@Expose private val online: Boolean = false, @Expose private val valid: Boolean) : Event()

    data class DeleteTrip(@Expose private val syned: Boolean) : Event()

    data class ForgotPassword(@Expose private val language: String) : Event()

    data class Error(@Expose private val message: String, @Expose private val tag: String) : Event()

    data class UploadTimeSpan(@Expose private val timespan: Long) : Event()

    data class SendLogs(@Expose private val manual: Boolean) : Event()

    data class TripMigration(@Expose private val trips: Int) : Event()

    data class TestModeConversion(@Expose private val conversionPoint: String) : Event()

    data class AddBike(@Expose private val source: String) : Event()

    data class Invite(@Expose private val type: String, @Expose private val screen: String) : Event()

    /**
     * Every field is exported in the attributes whether its property is public or private.
     * Visibility only controls which fields Kotlin callers can read back.
     */
    data class Share(@Expose val method: String,
                     @Expose val contentType: String,
                     @Expose private val contentName: String,
                     @Expose val contentId: String) : Event()

    data class Rating(@Expose private val screen: String,
                      @Expose private val result: String,
                      @Expose private val init_answer: String
    ) : Event() {
        // The constructor takes plain strings, so these enums list the expected values without
        // enforcing them. Their constant names are written in lower case as they stand.
        companion object {
            enum class RESULT {
                only_like, like_rated, only_dislike, dislike_feedback, cancel
            }

            enum class INIT_ANSWER {
                like, dislike, cancel
            }
        }
    }

    data class ShowDialog(@Expose private val type: String, @Expose private val screen: String, @Expose private val answer: String) : Event()

    /**
     * Objects carry no state, so one shared instance serves every occurrence and always has empty
     * attributes.
     */
    object TosShown : Event()

    data class TosChange(@Expose private val accept: Boolean) : Event()

    data class TripStats(@Expose private val batteryHout: Float, @Expose private val distance: Int, @Expose private val duration: Int, @Expose private val appVersion: Int) : Event()

    data class MapType(@Expose private val type: String) : Event()

    data class BatterySaver(@Expose private val ignored: Boolean) : Event()

    data class CreateGroup(@Expose private val hasImage: Boolean,
                           @Expose private val hasDescription: Boolean,
                           @Expose private val hasPlace: Boolean,
                           @Expose private val initMembers: Int,
                           @Expose private val privacy: String) : Event()

    object EditGroup : Event()

    data class CreateDeepLink(@Expose private val type: String,
                              @Expose private val id: String,
                              @Expose private val screen: String,
                              @Expose private val owner: Boolean) : Event()

    data class ReadDeepLink(@Expose private val type: String,
                            @Expose private val screen: String) : Event()


    data class BrandModelSuggestion(@Expose private val onlyModel: Boolean) : Event()


    data class OfflineRegionStartDownload(@Expose private val areaKM: Long) : Event()

    data class OfflineRegionFinishDownload(@Expose private val areaKM: Long, @Expose private val diskSpaceKb: Long) : Event()


    object OfflineRegionDelete : Event()


    data class LiveTrackingCreate(@Expose private val withRoute: Boolean, @Expose private val success: Boolean) : Event()


    data class LiveTrackingDelete(@Expose private val success: Boolean) : Event()


    data class LiveTrackingShare(@Expose private val app: String) : Event()


    data class NavigationPlanningFinished(@Expose private val roundtrip: Boolean,
                                          @Expose private val distanceKM: Int,
                                          @Expose private val durationMin: Int,
                                          @Expose private val spendTimePlanningSec: Long,
                                          @Expose private val numberOfRoutesSearched: Int,
                                          @Expose private val profile: String,
                                          @Expose private val plannedDurationMin: Int?) : Event()

    /**
     * All eleven fields, including purchaseToken and description, are exposed and appear as
     * attributes.
     */
    data class Purchase(@Expose val itemPrice: Float,
                        @Expose val currency: String,
                        @Expose val itemName: String,
                        @Expose val itemType: String,
                        @Expose val itemId: String,
                        @Expose private val success: Boolean,
                        @Expose val purchaseTime: Long,
                        @Expose val purchaseToken: String,
                        @Expose val autoRenew: Boolean,
                        @Expose val period: String,
                        @Expose val description: String) : Event()


    /**
     * itemCount defaults to 1 and is exported even when the caller omits it.
     */
    data class StartCheckout(@Expose val itemId: String,
                             @Expose val itemName: String,
                             @Expose val itemPrice: Float,
                             @Expose val currency: String,
                             @Expose private val itemCount: Int = 1) : Event()

    data class ShowPurchase(@Expose val source: String,
                            @Expose val conversionScreen: String,
                            @Expose val purchaseScreenType: String) : Event()


    /**
     * Only url is required. Null country or language values disappear from the attributes, as
     * described in getAttributes.
     */
    data class NewsletterOpen(@Expose private val url: String,
                              @Expose private val country: String?,
                              @Expose private val language: String?) : Event()


    /**
     * This is the one data class whose reported name differs from its class name; eventName
     * returns "Realm".
     */
    data class RealmError(@Expose private val reason: String) : Event()

    data class QuanomexCreate(@Expose private val withBike: Boolean, @Expose private val isPublic: Boolean) : Event()
    data class QuanomexJoin(@Expose private val withBike: Boolean) : Event()
    data class QuanomexMessageSend(@Expose private val type: String) : Event()
    data class QuanomexEnd(@Expose private val byOwner: Boolean) : Event()

    data class ViewScreen(val screen: Screen) : Event()
}
