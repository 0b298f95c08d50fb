/*
 * Feed entry wrapping one FeedIntercom with its gid and timestamp, and a type that defaults to
 * "intercom".
 */
package com.ixrivik.riserkit.model.mapping

import com.google.gson.annotations.Expose
import java.util.Date

data class FeedIntercomEntry(
  @Expose
  override val gid: String,

  @Expose
  override val type: String? = "intercom",

  @Expose
  override val timestamp: Date,

  @Expose
  val intercom: FeedIntercom
) : FeedEntry
