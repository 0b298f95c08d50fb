/*
 * Builds web links for app content: each constant holds a path plus minimum Android and iOS
 * versions, and overrides url to assemble a link from totalURL. The constants follow a few
 * patterns. GETAWAY and GROUP use the id, the token and an optional user. AMBASSADORS uses the id
 * only but still requires a token. TRIP, TRIPS and TRIP_SHARE use the id and an optional user and
 * ignore the token. Others, such as GOPRO or USERS, use an optional user only. For FEED and every
 * constant after it, url returns null, so callers must handle a null link.
 */
package com.ixrivik.util

/**
 * The Android minimum is an Int and the iOS minimum a dotted string; neither is read in this enum,
 * so any version check happens in callers.
 */
enum class ApiEndpoint(
    val path: String,
    val minAppVersionAndroid: Int,
    val minAppVersioniOS: String,
) {
    /**
     * Example: url(42, "u7", "abc") gives totalURL + "42/?token=abc&user_id=u7", while a null or
     * empty userId gives totalURL + "42/?token=abc". Id 0 passes; only a negative id or an empty
     * token returns null.
     */
    GETAWAY("/getaways/", 221, "2.4.1") {
        override fun url(objectId: Long, userId: String?, token: String): String? {
            if (objectId < 0 || token.isEmpty()) {
                return null
            }
            return if (!userId.isNullOrEmpty()) {
                "$totalURL$objectId/?token=$token&user_id=$userId"
            } else {
                "$totalURL$objectId/?token=$token"
            }
        }
    },
    GROUP("/groups/", 221, "2.4.1") {
        override fun url(objectId: Long, userId: String?, token: String): String? {
            if (objectId < 0 || token.isEmpty()) {
                return null
            }
            return if (!userId.isNullOrEmpty()) {
                "$totalURL$objectId/?token=$token&user_id=$userId"
            } else {
                "$totalURL$objectId/?token=$token"
            }
        }
    },
    /**
     * Still returns null for an empty token, yet the link holds only the id: url(7, "u", "t")
     * gives totalURL + "7/".
     */
    AMBASSADORS("/ambassador/", 295, "3.0.10") {
        override fun url(objectId: Long, userId: String?, token: String): String? {
            if (objectId < 0 || token.isEmpty()) {
                return null
            }
            return "$totalURL$objectId/"
        }
    },
    /**
     * token is neither checked nor used, so url(5, null, "") gives totalURL + "5/"; TRIPS and
     * TRIP_SHARE follow the same rule with their own paths.
     */
    TRIP("/trip/", 349, "3.0.12") {
        override fun url(objectId: Long, userId: String?, token: String): String? {
            if (objectId < 0) {
                return null
            }
            return if (!userId.isNullOrEmpty()) {
                "$totalURL$objectId/?user_id=$userId"
            } else {
                "$totalURL$objectId/"
            }
        }
    },
    TRIPS("/trips/", 349, "3.0.12") {
        override fun url(objectId: Long, userId: String?, token: String): String? {
            if (objectId < 0) {
                return null
            }
            return if (!userId.isNullOrEmpty()) {
                "$totalURL$objectId/?user_id=$userId"
            } else {
                "$totalURL$objectId/"
            }
        }
    },
    TRIP_SHARE("/t/", 349, "3.0.12") {
        override fun url(objectId: Long, userId: String?, token: String): String? {
            if (objectId < 0) {
                return null
            }
            return if (!userId.isNullOrEmpty()) {
                "$totalURL$objectId/?user_id=$userId"
            } else {
                "$totalURL$objectId/"
            }
        }
    },
    /**
     * With no trailing slash the query joins the path directly, e.g. url(0, "u7", "") gives
     * totalURL + "?user_id=u7"; objectId and token are ignored and the result is never null.
     */
    GOPRO("/gopro", 438, "3.0.12") {
        override fun url(objectId: Long, userId: String?, token: String): String? = if (!userId.isNullOrEmpty()) {
            "$totalURL?user_id=$userId"
        } else {
            totalURL
        }
    },
    VOUCHER("/voucher", 405, "3.5.2") {
        override fun url(objectId: Long, userId: String?, token: String): String? = if (!userId.isNullOrEmpty()) {
            "$totalURL?user_id=$userId"
        } else {
            totalURL
        }
    },
    START("/start", 422, "3.5.3") {
        override fun url(objectId: Long, userId: String?, token: String): String? = if (!userId.isNullOrEmpty()) {
            "$totalURL?user_id=$userId"
        } else {
            totalURL
        }
    },
    NAVIGATION("/navigation", 422, "3.5.3") {
        override fun url(objectId: Long, userId: String?, token: String): String? {
            return if (!userId.isNullOrEmpty()) "$totalURL?user_id=$userId" else totalURL
        }
    },
    CHALLENGE("/challenge", 460, "3.0.12") {
        override fun url(objectId: Long, userId: String?, token: String): String? {
            return if (!userId.isNullOrEmpty()) "$totalURL?user_id=$userId" else totalURL
        }
    },
    CHALLENGES("/challenges", 460, "3.0.12") {
        override fun url(objectId: Long, userId: String?, token: String): String? = if (!userId.isNullOrEmpty()) {
            "$totalURL?user_id=$userId"
        } else {
            totalURL
        }
    },
    ROUTEPLANNER("/routeplanner", 518, "3.0.12") {
        override fun url(objectId: Long, userId: String?, token: String): String? {
            TODO("")
        }
    },
    /**
     * The path ends in a slash but objectId is not appended, so the link ends in "/?user_id=..."
     * or in the bare slash.
     */
    USER("/user/", 740, "4.2.0") {
        override fun url(objectId: Long, userId: String?, token: String): String? = if (!userId.isNullOrEmpty()) {
            "$totalURL?user_id=$userId"
        } else {
            totalURL
        }
    },
    USERS("/users/", 740, "4.2.0") {
        override fun url(objectId: Long, userId: String?, token: String): String? = if (!userId.isNullOrEmpty()) {
            "$totalURL?user_id=$userId"
        } else {
            totalURL
        }
    },
    FEED("/feed", 740, "4.2.0") {
        override fun url(objectId: Long, userId: String?, token: String): String? {
            return null
        }
    },

    OFFER(
        "/offer/",
        minAppVersionAndroid = 740,
        minAppVersioniOS = "4.2.0",
    ) {
        override fun url(objectId: Long, userId: String?, token: String): String? {
            return null
        }
    },
    STATISTICS(
        "/statistics",
        minAppVersionAndroid = 740,
        minAppVersioniOS = "4.2.0",
    ) {
        override fun url(objectId: Long, userId: String?, token: String): String? {
            return null
        }
    },
    GARAGE(
        "/garage",
        minAppVersionAndroid = 740,
        minAppVersioniOS = "4.2.0",
    ) {
        override fun url(objectId: Long, userId: String?, token: String): String? {
            return null
        }
    },
    BONUSCLUB(
        "/bonusclub",
        minAppVersionAndroid = 740,
        minAppVersioniOS = "4.2.0",
    ) {
        override fun url(objectId: Long, userId: String?, token: String): String? {
            return null
        }
    },
    CALVAFEN(
        "/calvafen",
        minAppVersionAndroid = 740,
        minAppVersioniOS = "4.2.0",
    ) {
        override fun url(objectId: Long, userId: String?, token: String): String? {
            return null
        }
    },

    REFERRAL(
        "/referral",
        minAppVersionAndroid = 740,
        minAppVersioniOS = "4.2.0",
    ) {
        override fun url(objectId: Long, userId: String?, token: String): String? {
            return null
        }
    },

    ;

    /**
     * Every constant must override url and receives all three arguments even where it ignores
     * them. totalURL is set per constant at construction from the fixed base plus the path without
     * its leading slash, so "/getaways/" adds "getaways/" and "/gopro" adds "gopro".
     */
    abstract fun url(objectId: Long, userId: String?, token: String): String?
    val totalURL = "https://ixrivik.com/" + path.removePrefix("/")
}
