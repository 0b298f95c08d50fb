/*
 * Gson data holder for a feed entry that carries one purchase offer under the "purchase_offer"
 * key, with its type defaulting to "purchase_offer".
 */
package com.ixrivik.riserkit.model.mapping

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.util.Date

data class FeedPurchaseOfferEntry(
    @Expose override val gid: String,
    @Expose override val type: String? = "purchase_offer",
    @Expose override val timestamp: Date,
    @Expose @SerializedName("purchase_offer") val purchaseOffer: FeedPurchaseOffer
) : FeedEntry
