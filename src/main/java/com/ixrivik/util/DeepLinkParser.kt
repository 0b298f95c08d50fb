/*
 * Maps an incoming link to a DeepLinkResult. parseDeepLink splits the query into a multi-valued
 * map and drops a leading "/app" from the path. It then tests the path against the ApiEndpoint
 * prefixes in a fixed order and builds the DeepLinkObject of the first branch that matches.
 * Campaign attribution is read from the same query map and attached to any result. The helpers are
 * private interface defaults, so implementers call only parseDeepLink.
 */
package com.ixrivik.util

import app.environment.RiserKitEnvironment
import com.ixrivik.riserkit.usertracking.Campaign
import com.ixrivik.ui.garage.GarageActivity
import com.ixrivik.ui.statistics.StatisticsActivity
import timber.log.Timber
import java.net.URL
import java.net.URLDecoder
import java.text.SimpleDateFormat
import java.util.LinkedList
import java.util.Locale

interface DeepLinkParser {
    /**
     * Every key gets a list even when it has no value, and repeated keys accumulate in order:
     * "a=1&a=2&b" gives a=[1, 2] and b=[]. Only the text before the first '=' is the key, so
     * values may contain '='. A segment with no '=', or one starting with '=', is used whole and
     * undecoded as the key.
     */
    private fun parseQuery(url: URL): Map<String, List<String>> {
        val query = url.query

        if (query.isNullOrEmpty()) {
            return emptyMap()
        }

        val params = mutableMapOf<String, MutableList<String>>()

        query.split("&").forEach {

            val idx = it.indexOf("=")
            val key = if (idx > 0) URLDecoder.decode(it.substring(0, idx), "UTF-8") else it

            if (!params.containsKey(key)) {
                params[key] = LinkedList<String>()
            }

            val value = if (idx > 0 && it.length > idx + 1) URLDecoder.decode(it.substring(idx + 1), "UTF-8") else null
            value?.also { params[key]?.add(value) }
        }

        return params
    }

    /**
     * A blank path yields null, which makes parseDeepLink return null. "/app/trip/5" becomes
     * "/trip/5", and only one leading "/app" is removed.
     */
    private fun normalizePath(uri: String): String? {
        if (uri.isBlank()) return null

        return when {
            uri.startsWith("/app") -> uri.removePrefix("/app")
            else -> uri
        }
    }

    /**
     * A campaign exists only if some name alias has a value; keyword and source stay null when
     * absent.
     */
    private fun extractCampaign(params: Map<String, List<String>>): Campaign? {
        val name = findFirstList(
            listOf("utm_campaign", "pk_campaign", "campaign_name"),
            params
        )?.takeIf { it.isNotEmpty() }?.get(0) ?: return null

        val keyword = findFirstList(
            listOf("utm_term", "pk_kwd"),
            params
        )?.takeIf { it.isNotEmpty() }?.get(0)

        val source = findFirstList(
            listOf("utm_source", "pk_source", "site_source_name"),
            params
        )?.takeIf { it.isNotEmpty() }?.get(0)

        return Campaign(name, keyword, source)
    }

    private fun findFirstList(
        keys: List<String>,
        params: Map<String, List<String>>
    ): List<String>? {
        // The first alias present in the map wins even if its list is empty, so
        // "utm_campaign&pk_campaign=x" yields no campaign name.
        val list = keys.firstNotNullOfOrNull { params[it] }
        return list
    }

    fun parseDeepLink(url: URL, fallbackUrl: String?): DeepLinkResult? {
        Timber.d("deep link $url")

        val params = parseQuery(url)
        // Non-numeric ids become null. The referrer falls back to user_id, and a missing token
        // becomes an empty string.
        val userId = params["user_id"]?.firstOrNull()?.toLongOrNull()
        val referrerId = params["referrer"]?.firstOrNull()?.toLongOrNull() ?: userId
        val token = params["token"]?.firstOrNull() ?: ""

        val path = normalizePath(url.path) ?: return null

        val campaign = extractCampaign(params)

        // The first matching prefix decides the result. If that branch yields null, the result is
        // null, and neither later prefixes nor fallbackUrl are tried.
        val deepLinkObject = when {
            // A getaway needs both a non-empty token and a numeric id; a remainder of "12/" gives
            // id 12.
            path.startsWith(ApiEndpoint.GETAWAY.path) -> when {
                token.isEmpty() -> null
                else -> path.removePrefix(ApiEndpoint.GETAWAY.path).removeSuffix("/").toLongOrNull()?.let {
                    DeepLinkObject.Getaway(token, it, userId)
                }
            }

            // Unlike the other branches, this one never yields null: a non-numeric remainder still
            // builds a Group with a null id.
            path.startsWith(ApiEndpoint.GROUP.path) -> path.removePrefix(ApiEndpoint.GROUP.path).removeSuffix("/").toLongOrNull().let {
                DeepLinkObject.Group(token, it, userId)
            }

            path.startsWith(ApiEndpoint.AMBASSADORS.path) -> path.removePrefix(ApiEndpoint.AMBASSADORS.path).removeSuffix("/").toLongOrNull()?.let {
                DeepLinkObject.Ambassador(it)
            }

            // A remainder of "42/rewind" gives TripRewind(42), and "42" gives Trip(42). A missing
            // or non-numeric id returns null from parseDeepLink itself, not just from this branch.
            path.startsWith(ApiEndpoint.TRIP.path) -> path.removePrefix(ApiEndpoint.TRIP.path).removeSuffix("/").split("/").let { params ->
                val tripId = params.getOrNull(0)?.toLongOrNull() ?: return null
                val isRewind = params.getOrNull(1) == "rewind"

                when {
                    isRewind -> DeepLinkObject.TripRewind(tripId)
                    else -> DeepLinkObject.Trip(tripId)
                }
            }

            path.startsWith(ApiEndpoint.TRIPS.path) -> path.removePrefix(ApiEndpoint.TRIPS.path).removeSuffix("/").split("/").let { params ->
                val tripId = params.getOrNull(0)?.toLongOrNull() ?: return null
                val isRewind = params.getOrNull(1) == "rewind"

                when {
                    isRewind -> DeepLinkObject.TripRewind(tripId)
                    else -> DeepLinkObject.Trip(tripId)
                }
            }

            // The first segment is kept as text, so an empty remainder still builds a TripShare
            // with an empty string.
            path.startsWith(ApiEndpoint.TRIP_SHARE.path) -> path.removePrefix(ApiEndpoint.TRIP_SHARE.path).removeSuffix("/").split("/").getOrNull(0)?.let {
                DeepLinkObject.TripShare(it)
            }

            path.startsWith(ApiEndpoint.GOPRO.path) -> DeepLinkObject.Support

            // Slashes on both ends are trimmed, and the voucher code may be empty. The referrer
            // comes from referrer, or else from user_id.
            path.startsWith(ApiEndpoint.VOUCHER.path) -> path.removePrefix(ApiEndpoint.VOUCHER.path).removePrefix("/").removeSuffix("/").let {
                DeepLinkObject.Voucher(it, referrerId)
            }

            path.startsWith(ApiEndpoint.START.path) -> DeepLinkObject.Settings()

            path.startsWith(ApiEndpoint.FEED.path) -> DeepLinkObject.Login()

            path.startsWith(ApiEndpoint.NAVIGATION.path) -> DeepLinkObject.Profile()

            path.startsWith(ApiEndpoint.CHALLENGE.path) ||
                path.startsWith(ApiEndpoint.CHALLENGES.path) -> {
                // A path that ends at a bare challenge endpoint gives Challenges(null); anything
                // longer rebuilds the link with session parameters.
                val trimmedPath = path.removeSuffix("/")
                fun getChallengeUrl(): String? {
                    if (trimmedPath.endsWith(ApiEndpoint.CHALLENGE.path) || trimmedPath.endsWith(ApiEndpoint.CHALLENGES.path)) {
                        return null
                    } else {
                        try {
                            var base = url.toString()
                            base.indexOf('?').takeIf { it >= 0 }?.also { base = base.substring(0, it) }

                            // type, accessToken and userId are set from the stored preferences,
                            // replacing any values the link carried under the same keys.
                            val modifiedParams = params.toMutableMap()
                            modifiedParams["type"] = listOf("app")
                            modifiedParams["accessToken"] = listOf(RiserKitEnvironment.current.userPreferences.token.toString())
                            modifiedParams["userId"] = listOf(RiserKitEnvironment.current.userPreferences.userId.toString())
                            // Values are rejoined with commas and are not re-encoded, and a key
                            // that had no value comes out as "key=". For example, a query of x=1
                            // becomes ?x=1&type=app&accessToken=<token>&userId=<id>, keeping the
                            // original key order.
                            val query = "?" + modifiedParams.toList().map { it.first + "=" + it.second.joinToString(",") }.joinToString("&")
                            return base + query
                        } catch (e: Exception) {
                            Timber.e("Failed to edit query params for $url")
                            return null
                        }
                    }
                }

                DeepLinkObject.Challenges(getChallengeUrl())
            }

            // Whichever of the two prefixes is present is removed, and only a numeric first
            // segment builds a User.
            path.startsWith(ApiEndpoint.USER.path) ||
                path.startsWith(ApiEndpoint.USERS.path) -> path
                .removePrefix(ApiEndpoint.USERS.path)
                .removePrefix(ApiEndpoint.USER.path)
                .removeSuffix("/")
                .split("/")
                .getOrNull(0)
                ?.toLongOrNull()
                ?.let {
                    DeepLinkObject.User(it)
                }

            path.startsWith(ApiEndpoint.ROUTEPLANNER.path) -> {
                // A route needs a waypoints value, otherwise parseDeepLink returns null; routing
                // and exclude are optional.
                val waypoints = params["waypoints"]?.firstOrNull() ?: return null
                val decodedWaypoints = URLDecoder.decode(waypoints)
                DeepLinkObject.Routeplanner(decodedWaypoints, params["routing"]?.firstOrNull(), params["exclude"]?.firstOrNull())
            }

            // an empty offer id is only logged; the remaining paths are still checked
            path.startsWith(ApiEndpoint.OFFER.path) &&
                path.removePrefix(ApiEndpoint.OFFER.path).removeSuffix("/").isNotEmpty()
                    .also { if (!it) Timber.w("offer id was null or empty") } -> {
                // The id is the rest of the path as text, and both flags are true only for the
                // exact value "true".
                val offerId = path.removePrefix(ApiEndpoint.OFFER.path).removeSuffix("/")
                DeepLinkObject.Offer(
                    offerId,
                    params["ignoreEligibility"]?.firstOrNull() == "true",
                    params["forProUser"]?.firstOrNull() == "true"
                )
            }

            path.startsWith(ApiEndpoint.STATISTICS.path) -> {
                // A remainder of "/week/" becomes the identifier "week" for the period lookup. A
                // startdate that fails to parse as yyyy-MM-dd in the device locale is ignored.
                val timespan = path.removePrefix(ApiEndpoint.STATISTICS.path).removeSuffix("/").removePrefix("/")
                val period = StatisticsActivity.Launcher.Period.findByIdentifier(timespan)
                val startDate = params["startdate"]?.firstOrNull()?.let {
                    try {
                        SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).parse(it)
                    } catch (e: Exception) {
                        null
                    }
                }
                DeepLinkObject.Statistics(period, startDate)
            }

            path.startsWith(ApiEndpoint.GARAGE.path) -> {
                val location = path.removePrefix(ApiEndpoint.GARAGE.path).removeSuffix("/").removePrefix("/")
                // Matching is by prefix, so "bikes/123" opens the bikes screen; any other location
                // leaves the start screen null.
                val startScreen = when {
                    location.startsWith("bikes") -> GarageActivity.Companion.StartScreen.BIKES
                    location.startsWith("helmets") -> GarageActivity.Companion.StartScreen.HELMETS
                    location.startsWith("intercoms") -> GarageActivity.Companion.StartScreen.INTERCOMS
                    else -> null
                }
                DeepLinkObject.Garage(startScreen)
            }

            path.startsWith(ApiEndpoint.BONUSCLUB.path) -> DeepLinkObject.Home()

            path.startsWith(ApiEndpoint.CALVAFEN.path) -> DeepLinkObject.Store

            path.startsWith(ApiEndpoint.REFERRAL.path) -> DeepLinkObject.Explore()

            // The fallback is used only when no endpoint prefix matched at all.
            fallbackUrl != null -> DeepLinkObject.WebView(fallbackUrl)

            else -> null
        }

        // A null object discards the parsed campaign as well.
        return deepLinkObject?.let {
            DeepLinkResult(
                deepLinkObject = it,
                campaign = campaign
            )
        }
    }
}
