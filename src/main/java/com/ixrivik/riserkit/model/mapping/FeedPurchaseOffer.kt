/*
 * Gson data holder for a purchase offer shown in the feed: an optional countdown end date and
 * colors stored as packed color Ints, an image with its ratio, the targeted user type and an offer
 * id; the non-color defaults match those FeedPurchaseOfferDeserializer falls back to.
 */
package com.ixrivik.riserkit.model.mapping

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.util.Date

data class FeedPurchaseOffer(
    @Expose @SerializedName("end_date") val endDate: Date? = null,
    @Expose @SerializedName("highlight_color") val countdownHighlightColor: Int? = null,
    @Expose @SerializedName("hint_color") val countdownHintColor: Int? = null,
    @Expose @SerializedName("image_url") val imageUrl: String = "",
    @Expose @SerializedName("image_ratio") val imageRatio: Float = 1f,
    @Expose @SerializedName("for_usertype") val forUsertype: String = UserType.BASIC.key,
    @Expose @SerializedName("offer_id") val offerId: String = "",
    @Expose @SerializedName("check_eligibility") val checkEligibility: Boolean = true
)
