/*
 * Wraps a FeedGetaway so it can be carried as a FeedEntry with a gid and timestamp.
 */
package com.ixrivik.riserkit.model.mapping

import com.google.gson.annotations.Expose
import java.util.Date

/**
 * type defaults to "getaway", and getaway itself may be null.
 */
data class FeedGetawayEntry(

	@Expose
	override val gid: String,

	@Expose
	override val type: String? = "getaway",

	@Expose
	override val timestamp: Date,

	@Expose
	val getaway: FeedGetaway? = null
): FeedEntry
