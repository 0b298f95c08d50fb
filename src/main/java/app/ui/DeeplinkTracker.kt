/*
 * Turns an opened deep link into a DeeplinkOpen tracking event: the link's kind picks a type, and
 * the optional campaign supplies name, source and keyword.
 */
@file:JvmName("DeeplinkTracker")

package app.ui

import com.ixrivik.riserkit.usertracking.Campaign
import com.ixrivik.riserkit.usertracking.userevents.DeeplinkOpen
import com.ixrivik.riserkit.usertracking.userevents.DeeplinkUserEvent.Companion.TYPE
import com.ixrivik.util.DeepLinkObject
import app.environment.EventTracker2

fun trackDeeplink(deepLinkObject: DeepLinkObject, campaign: Campaign?) {
    // Used as an expression with no else branch, so every DeepLinkObject case must be listed here;
    // several cases share a type, for example Trip, TripRewind and TripShare all report trip.
    val type = when(deepLinkObject) {
        is DeepLinkObject.Ambassador -> TYPE.ambassador
        is DeepLinkObject.Challenges -> TYPE.challenge
        is DeepLinkObject.Getaway -> TYPE.getaway
        is DeepLinkObject.Group -> TYPE.group
        is DeepLinkObject.Profile -> TYPE.navigation
        is DeepLinkObject.Routeplanner -> TYPE.routeplanner
        is DeepLinkObject.Settings -> TYPE.start
        is DeepLinkObject.Trip -> TYPE.trip
        is DeepLinkObject.TripRewind -> TYPE.trip
        is DeepLinkObject.Support -> TYPE.upgrade
        is DeepLinkObject.Voucher -> TYPE.voucher
        is DeepLinkObject.User -> TYPE.user
        // Matched by equality rather than with is, because Onboarding is a single object, not a
        // class.
        DeepLinkObject.Onboarding -> TYPE.unknown
        is DeepLinkObject.Login -> TYPE.feed
        is DeepLinkObject.WebView -> TYPE.webview
        is DeepLinkObject.Offer -> TYPE.offer
        is DeepLinkObject.Statistics -> TYPE.statistics
        is DeepLinkObject.TripShare -> TYPE.trip
        is DeepLinkObject.Garage -> TYPE.garage
        is DeepLinkObject.Home -> TYPE.bonusclub
        is DeepLinkObject.Store -> TYPE.calvafen
        is DeepLinkObject.Explore -> TYPE.referral
    }

    // With a null campaign, all three campaign fields are sent as null.
    EventTracker2.track(
        DeeplinkOpen(
            type,
            campaign?.name,
            campaign?.source,
            campaign?.keyword
        )
    )
}
