/*
 * Wraps a FeedGroupPromotion as a FeedEntry; the string "group_promotion" serves as both the
 * default type and the payload's serialized field name.
 */
package com.ixrivik.riserkit.model.mapping

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.util.Date

data class FeedGroupPromotionEntry(
    @Expose override val gid: String,
    @Expose override val type: String? = "group_promotion",
    @Expose override val timestamp: Date,
    @Expose @SerializedName("group_promotion") val groupPromotion: FeedGroupPromotion
) : FeedEntry
