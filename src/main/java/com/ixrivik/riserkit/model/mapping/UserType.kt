/*
 * Lists user tiers, each with its string key.
 */
package com.ixrivik.riserkit.model.mapping

enum class UserType(
    val key: String,
) {
    BASIC("basic"),
    PRO("pro"),
    AMBASSADOR("ambassador");

    companion object {
        /**
         * Matches the key exactly, e.g. "pro" gives PRO; null or unknown keys give null.
         */
        fun typeFromKey(key: String?): UserType? =
            if (key != null) entries.find { v -> v.key == key } else null
    }
}
