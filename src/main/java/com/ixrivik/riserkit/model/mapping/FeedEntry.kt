/*
 * Shared shape of feed items: a string id, a timestamp, and a type string that may be null.
 */
package com.ixrivik.riserkit.model.mapping

import java.util.Date

sealed interface FeedEntry {

    val gid: String
    val timestamp: Date
    val type: String?
}
