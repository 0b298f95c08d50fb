/*
 * Sealed set of destinations a deep link can resolve to, each subtype carrying only the parameters
 * that destination needs. Only Getaway, Group and Voucher forward a user id to the base; every
 * other subtype passes null. Parameterless destinations are either singletons or plain classes,
 * which matters when comparing instances.
 */
package com.ixrivik.util

import com.ixrivik.ui.garage.GarageActivity
import com.ixrivik.ui.statistics.StatisticsActivity
import java.util.Date

// userId: the invitee or referrer carried by invite and voucher links, null for all others
sealed class DeepLinkObject(val userId: Long?) {
    /**
     * Plain classes compare by identity, so two Home instances are never equal, unlike objects and
     * data classes.
     */
    class Home : DeepLinkObject(null)
    class Login : DeepLinkObject(null)
    object Onboarding : DeepLinkObject(null)
    class Profile : DeepLinkObject(null)
    data class Challenges(val pageToOpen: String?) : DeepLinkObject(null)
    class Settings : DeepLinkObject(null)
    data class Garage(val startScreen: GarageActivity.Companion.StartScreen?) : DeepLinkObject(null)
    data class Statistics(val startScreen: StatisticsActivity.Launcher.Period?, val startDate: Date?) : DeepLinkObject(null)
    data class Ambassador(val objectId: Long) : DeepLinkObject(null)
    data class Trip(val objectId: Long) : DeepLinkObject(null)
    /**
     * The invitee id doubles as the base `userId`.
     */
    data class Getaway(val token: String, val objectId: Long, val inviteeId: Long?) : DeepLinkObject(inviteeId)
    /**
     * Unlike Getaway, the object id is optional here.
     */
    data class Group(val token: String, val objectId: Long?, val inviteeId: Long?) : DeepLinkObject(inviteeId)
    data class TripRewind(val objectId: Long) : DeepLinkObject(null)
    data class User(val objectId: Long) : DeepLinkObject(null)
    data class TripShare(val shareToken: String) : DeepLinkObject(null)
    /**
     * Route parameters stay raw strings; nothing here parses or validates them.
     */
    data class Routeplanner(
        val waypoints: String,
        val weighting: String?,
        val exclude: String?,
    ) : DeepLinkObject(null)

    /**
     * Both flags travel with the offer id as given by the link.
     */
    data class Offer(
        val offerId: String,
        val ignoreEligibility: Boolean,
        val forProUser: Boolean,
    ) : DeepLinkObject(null)

    object Store : DeepLinkObject(null)
    class Explore : DeepLinkObject(null)
    object Support : DeepLinkObject(null)
    /**
     * The referrer doubles as the base `userId`.
     */
    data class Voucher(val voucher: String, val referrer: Long?) : DeepLinkObject(referrer)
    data class WebView(val url: String) : DeepLinkObject(null)
}
