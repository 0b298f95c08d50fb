/*
 * Stores a timeline entry in Realm, identified by gid and timestamp, with nullable fields for each
 * kind of content an entry can hold.
 */
package com.ixrivik.riserkit.model.mapping

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import io.realm.RealmList
import io.realm.RealmObject
import java.util.Date

open class TimelineElement(
        @Expose var gid: String = "",
        @Expose var timestamp: Date = Date(),
        @Expose var ad: Ad? = null,
        @Expose var post: Post? = null,
        @Expose var trip: Trip? = null,
        @Expose var bike: Bike? = null,
        @Expose var getaway: Getaway? = null,
        @Expose var posting: Posting? = null,
        @Expose var photo: RecommendedPhoto? = null,
        @Expose var challenge: RecommendedChallenge? = null,
        @Expose @SerializedName("recommended_users") var recommendedUsers: RecommendedUsers? = null,
        @Expose @SerializedName("purchase_offer") var purchaseOffer: PurchaseOffer? = null,
        @Expose var achieved: RealmList<String>? = null,
        @Expose var recommended: Boolean = false,
        @Expose var helmet: Helmet? = null,
        @Expose var intercom: Intercom? = null
) : RealmObject()
