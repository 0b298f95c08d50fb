/*
 * Feed entry wrapping one FeedPost with its gid and timestamp, and a type that defaults to "post".
 */
package com.ixrivik.riserkit.model.mapping

import com.google.gson.annotations.Expose
import java.util.Date

data class FeedPostEntry(
  @Expose
  override val gid: String,

  @Expose
  override val type: String? = "post",

  @Expose
  override val timestamp: Date,

  @Expose
  val post: FeedPost
) : FeedEntry
