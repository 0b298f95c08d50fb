/*
 * Gson-mapped feed post with a required title and link; image and source may be null.
 */
package com.ixrivik.riserkit.model.mapping

import com.google.gson.annotations.Expose

data class FeedPost(
  @Expose
  val title: String,

  @Expose
  val link: String,

  @Expose
  val image: String? = null,

  @Expose
  val source: String? = null
)
